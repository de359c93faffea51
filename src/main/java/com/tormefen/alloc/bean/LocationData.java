package com.tormefen.alloc.bean;

/**
 * The last stored position of a located phone and the time it was reported.
 */
public class LocationData {

    private double lat;
    private double lon;
    private long created;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getCreated() {
        return created;
    }
}
