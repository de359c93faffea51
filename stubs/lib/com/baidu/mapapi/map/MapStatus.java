/*
 * Stand-in for the Baidu map SDK's MapStatus, which is not served by any registry: the camera of
 * the stand-in map (centre and zoom level), kept by BaiduMap and changed through MapStatusUpdate.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
    }
}
