/*
 * Stand-in for the Baidu map SDK's MapPoi, which is not served by any registry: a named place on
 * the map, passed to BaiduMap.OnMapClickListener.onMapPoiClick. The stand-in map has no place
 * data, so it never reports a place tap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
