package com.tormefen.alloc.activity;

import com.baidu.geofence.GeoFenceListener;
import com.omes.scorpion.OmasStub;

import java.util.List;

final class GeoFenceCreateListener implements GeoFenceListener {
    /**
     * One shared instance that holds no activity state.
     */
    static final GeoFenceListener INSTANCE = new GeoFenceCreateListener();

    private GeoFenceCreateListener() {
    }

    /**
     * geoFences is a raw List, so element types go unchecked here.
     */
    @Override
    public void onGeoFenceCreateFinished(List geoFences, int errorCode, String customID) {
        OmasStub.omasVoid(162, new Object[]{this, geoFences, Integer.valueOf(errorCode), customID});
    }
}
