/*
 * Stand-in for the Baidu map search SDK's OnGetGeoCoderResultListener, which is not served by any
 * registry: receives the GeoCoder's forward and reverse results on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
