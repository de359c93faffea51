package com.tormefen.alloc.activity;

import com.tormefen.alloc.adapter.FenceAdapter;
import com.tormefen.alloc.bean.FenceBean;

/**
 * Adapter click listener bound to one FenceListActivity: an item tap asks for the fence permission
 * before editing the fence, a delete tap asks to confirm the delete.
 */
class FenceListClickListener implements FenceAdapter.OnFenceClickListener {
  final FenceListActivity activity;

  FenceListClickListener(final FenceListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(FenceBean fence) {
    FenceListActivity.getPermissionPresenter(activity).queryPermission(1, fence);
  }

  @Override
  public void onDeleteClick(FenceBean fence) {
    FenceListActivity.onFenceDelete(activity, fence);
  }
}
