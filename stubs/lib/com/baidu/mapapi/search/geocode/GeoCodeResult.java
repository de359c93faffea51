/*
 * Stand-in for the Baidu map search SDK's GeoCodeResult, which is not served by any registry: the
 * answer to a forward geocode (the point of the address asked for, or an error).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
        error = location != null ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
    }

    public LatLng getLocation() {
        return location;
    }
}
