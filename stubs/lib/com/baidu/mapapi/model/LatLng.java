/*
 * Stand-in for the Baidu map SDK's LatLng, which is not served by any registry: an immutable
 * latitude/longitude pair in degrees, as the app and the other map stand-ins pass it around.
 */
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }
}
