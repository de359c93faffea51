package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for the message list's XRefreshView, shaped like the fence list's: refresh reloads
 * the newest page (list type 1), load more loads the page after the last message (list type 2).
 */
class FenceMsgRefreshListener extends XRefreshView.SimpleXRefreshListener {
  final FenceMsgActivity activity;

  FenceMsgRefreshListener(final FenceMsgActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onRefresh(boolean value) {
    FenceMsgActivity.getPresenter(activity).queryMessages(FenceMsgActivity.getBindPhone(activity), 0, 1);
  }

  @Override
  public void onLoadMore(boolean value) {
    FenceMsgActivity.getPresenter(activity).queryMessages(FenceMsgActivity.getBindPhone(activity), 0, 2);
  }
}
