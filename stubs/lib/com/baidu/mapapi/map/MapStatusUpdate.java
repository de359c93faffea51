/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, which is not served by any registry: a change
 * of the map camera, made by MapStatusUpdateFactory and applied by BaiduMap to its current status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                (zoom != null ? zoom : current.zoom) + zoomBy);
    }
}
