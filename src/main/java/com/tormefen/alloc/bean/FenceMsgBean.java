package com.tormefen.alloc.bean;

import java.io.Serializable;

/**
 * One fence alert: the watched phone entered (type 1) or left (type 2) the fence named here.
 * sort is the paging cursor of the message list.
 */
public class FenceMsgBean implements Serializable {

    private long sort;
    private int type;
    private String name;
    private double lat;
    private double lon;
    private long created;

    public long getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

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
