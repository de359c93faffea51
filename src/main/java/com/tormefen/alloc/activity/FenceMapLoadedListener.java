/*
 * Map-loaded callback that reads the map's current center from its status target and passes it,
 * with false as the flag, to the static FenceSetActivity.updateCenter.
 */
package com.tormefen.alloc.activity;

import com.baidu.mapapi.map.BaiduMap;

final class FenceMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    private final FenceSetActivity activity;

    FenceMapLoadedListener(FenceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // 地图加载完成后在地图中心画出围栏
        FenceSetActivity.updateCenter(activity, activity.mMapView.getMap().getMapStatus().target, false);
    }
}
