/*
 * Shared listener for local geofence registration results that writes one log line naming the
 * fence's custom ID, as an error with the code whenever the code is not success.
 */
package com.tormefen.alloc.activity;

import com.baidu.geofence.GeoFence;
import com.baidu.geofence.GeoFenceListener;

import java.util.List;

import log.AppLog;

final class GeoFenceCreateListener implements GeoFenceListener {
    /**
     * A single instance serves every registration because the listener keeps no state.
     */
    static final GeoFenceListener INSTANCE = new GeoFenceCreateListener();

    private GeoFenceCreateListener() {
    }

    @Override
    public void onGeoFenceCreateFinished(List geoFences, int errorCode, String customID) {
        // 本机围栏注册的结果只记日志
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            AppLog.log(MainActivity.getTag(), "fence " + customID + " added");
        } else {
            AppLog.error(MainActivity.getTag(), "fence " + customID + " not added: " + errorCode);
        }
    }
}
