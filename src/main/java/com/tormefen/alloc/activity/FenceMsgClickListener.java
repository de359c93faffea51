package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.adapter.FenceMsgAdapter;
import com.tormefen.alloc.bean.FenceMsgBean;

final class FenceMsgClickListener implements FenceMsgAdapter.FenceMsgListener {
    private final FenceMsgActivity activity;

    FenceMsgClickListener(FenceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the tapped FenceMsgBean from FenceMsgAdapter and forwards it as given.
     */
    @Override
    public void onFenceMsgClick(FenceMsgBean msgBean) {
        OmasStub.omasVoid(212, new Object[]{this, msgBean});
    }
}
