/*
 * Stand-in for the Baidu map search SDK's ReverseGeoCodeOption, which is not served by any
 * registry: the point of a reverse geocode request (GeoCoder.reverseGeoCode).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
