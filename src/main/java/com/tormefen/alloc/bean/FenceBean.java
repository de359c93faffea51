package com.tormefen.alloc.bean;

import java.io.Serializable;

/**
 * One electronic fence: a circle around a centre point, with switches for the enter and leave
 * alerts. Serializable because it is handed between the fence screens.
 */
public class FenceBean implements Serializable {

    private long id;
    private String name;
    private String detailSite;   // 中心点地址
    private double lat;
    private double lon;
    private int radius;          // 半径，单位米
    private boolean intoSwitch;  // 进入提醒
    private boolean outSwitch;   // 离开提醒

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetailSite() {
        return detailSite;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isIntoSwitch() {
        return intoSwitch;
    }

    public boolean isOutSwitch() {
        return outSwitch;
    }
}
