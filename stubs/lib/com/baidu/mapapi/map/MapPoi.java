/*
 * Stand-in for the Baidu map SDK's MapPoi, which is not served by any registry: a named place on
 * the map, passed to BaiduMap.OnMapClickListener.onMapPoiClick. The stand-in map has no place
 * data of its own, so it only carries what it is built with.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final String name;
    private final LatLng position;

    public MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
