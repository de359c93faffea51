package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.adapter.FenceAdapter;
import com.tormefen.alloc.bean.FenceBean;

/**
 * Adapter click listener bound to one FenceListActivity; item taps and delete taps each forward
 * this listener and the tapped fence to OmasStub under separate keys.
 */
class FenceListActivity$1 implements FenceAdapter.OnFenceClickListener {
  final FenceListActivity activity;

  FenceListActivity$1(final FenceListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(FenceBean fence) {
    OmasStub.omasVoid(271, new Object[]{this, fence});
  }

  @Override
  public void onDeleteClick(FenceBean fence) {
    OmasStub.omasVoid(272, new Object[]{this, fence});
  }
}
