/*
 * Stand-in for the Baidu map SDK's Marker, which is not served by any registry: a marker kept on the
 * stand-in map with its position, icon and title.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
