/*
 * Stand-in for the Baidu geofence SDK's GeoFenceListener, which is not served by any registry:
 * told on the main thread how each GeoFenceClient.addGeoFence call ended (errorCode
 * GeoFence.ADDGEOFENCE_SUCCESS with the created fence, or an error code with an empty list).
 */
package com.baidu.geofence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFences, int errorCode, String customId);
}
