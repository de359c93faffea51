package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;
import com.omes.scorpion.OmasStub;

/**
 * Refresh listener for the message list's XRefreshView, shaped like the fence list's: a and b each
 * box their flag and pass it with this listener to OmasStub under distinct keys.
 */
class FenceMsgActivity$1 extends XRefreshView.a_2 {
  final FenceMsgActivity activity;

  FenceMsgActivity$1(final FenceMsgActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(boolean value) {
    OmasStub.omasVoid(156, new Object[]{this, Boolean.valueOf(value)});
  }

  @Override
  public void b(boolean value) {
    OmasStub.omasVoid(157, new Object[]{this, Boolean.valueOf(value)});
  }
}
