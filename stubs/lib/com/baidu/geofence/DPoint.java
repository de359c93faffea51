/*
 * Stand-in for the Baidu geofence SDK's DPoint, which is not served by any registry: a
 * latitude/longitude point (degrees) such as a round fence's centre.
 */
package com.baidu.geofence;

public class DPoint {
    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
