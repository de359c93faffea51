package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for the fence list's XRefreshView; refresh (a) and load more (b) both fetch the
 * bound phone's fences again, as the list comes whole.
 */
class FenceListActivity$2 extends XRefreshView.a_2 {
  final FenceListActivity activity;

  FenceListActivity$2(final FenceListActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(boolean value) {
    FenceListActivity.access$2400(activity).fetchFences(FenceListActivity.access$2300(activity).getPhone());
  }

  @Override
  public void b(boolean value) {
    FenceListActivity.access$2400(activity).fetchFences(FenceListActivity.access$2300(activity).getPhone());
  }
}
