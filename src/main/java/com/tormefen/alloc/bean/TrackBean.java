package com.tormefen.alloc.bean;

/**
 * One track point of a bound phone and the time it was reported.
 */
public class TrackBean {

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
