package com.tormefen.alloc.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.omes.scorpion.OmasStub;

final class FenceMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    private final FenceSetActivity activity;

    FenceMapLoadedListener(FenceSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Called once the map finishes loading. The activity is held strongly until then.
     */
    @Override
    public void onMapLoaded() {
        OmasStub.omasVoid(257, new Object[]{this});
    }
}
