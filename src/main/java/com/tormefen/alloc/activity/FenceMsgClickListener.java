/*
 * Adapter click callback that hands the clicked FenceMsgBean to FenceMsgActivity.onMessageClick,
 * so the adapter only deals with the FenceMsgListener interface.
 */
package com.tormefen.alloc.activity;

import com.tormefen.alloc.adapter.FenceMsgAdapter;
import com.tormefen.alloc.bean.FenceMsgBean;

final class FenceMsgClickListener implements FenceMsgAdapter.FenceMsgListener {
    private final FenceMsgActivity activity;

    FenceMsgClickListener(FenceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFenceMsgClick(FenceMsgBean msgBean) {
        activity.onMessageClick(msgBean);
    }
}
