/*
 * Stand-in for the Baidu map search SDK's GeoCodeResult, which is not served by any registry: the
 * answer to a forward geocode (the address asked for and its point, or an error).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final String address;
    private final LatLng location;

    GeoCodeResult(String address, LatLng location) {
        this.address = address;
        this.location = location;
        error = location != null ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
