package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;
import com.omes.scorpion.OmasStub;

/**
 * Refresh listener for the fence list's XRefreshView; callbacks a and b each box their boolean
 * flag with Boolean.valueOf and forward it with this listener to OmasStub under their own key.
 */
class FenceListActivity$2 extends XRefreshView.a_2 {
  final FenceListActivity activity;

  FenceListActivity$2(final FenceListActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(boolean value) {
    OmasStub.omasVoid(198, new Object[]{this, Boolean.valueOf(value)});
  }

  @Override
  public void b(boolean value) {
    OmasStub.omasVoid(199, new Object[]{this, Boolean.valueOf(value)});
  }
}
