package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for the fence list's XRefreshView; refresh and load more both fetch the
 * bound phone's fences again, as the list comes whole.
 */
class FenceListRefreshListener extends XRefreshView.SimpleXRefreshListener {
  final FenceListActivity activity;

  FenceListRefreshListener(final FenceListActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onRefresh(boolean value) {
    FenceListActivity.getPresenter(activity).fetchFences(FenceListActivity.getBindPhone(activity).getPhone());
  }

  @Override
  public void onLoadMore(boolean value) {
    FenceListActivity.getPresenter(activity).fetchFences(FenceListActivity.getBindPhone(activity).getPhone());
  }
}
