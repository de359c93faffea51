/*
 * Stand-in for the Baidu map search SDK's GeoCodeOption, which is not served by any registry: the
 * city and address text of a forward geocode request (GeoCoder.geocode).
 */
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
