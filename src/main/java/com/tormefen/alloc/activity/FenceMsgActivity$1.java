package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Refresh listener for the message list's XRefreshView, shaped like the fence list's: a reloads the
 * newest page (list type 1), b loads the page after the last message (list type 2).
 */
class FenceMsgActivity$1 extends XRefreshView.a_2 {
  final FenceMsgActivity activity;

  FenceMsgActivity$1(final FenceMsgActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(boolean value) {
    FenceMsgActivity.access$2200(activity).queryMessages(FenceMsgActivity.access$1400(activity), 0, 1);
  }

  @Override
  public void b(boolean value) {
    FenceMsgActivity.access$2200(activity).queryMessages(FenceMsgActivity.access$1400(activity), 0, 2);
  }
}
