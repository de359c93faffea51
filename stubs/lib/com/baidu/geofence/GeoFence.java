/*
 * Stand-in for the Baidu geofence SDK's GeoFence, which is not served by any registry: one round
 * fence kept by the stand-in GeoFenceClient, with its last known status (in/out of it). The
 * bundle keys are those of the SDK's enter/exit broadcast.
 */
package com.baidu.geofence;

public class GeoFence {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";

    private final String customId;
    private final DPoint center;
    private final float radius;
    private int status = STATUS_UNKNOWN;

    GeoFence(String customId, DPoint center, float radius) {
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    String getCustomId() {
        return customId;
    }

    DPoint getCenter() {
        return center;
    }

    float getRadius() {
        return radius;
    }

    /** STATUS_UNKNOWN until the first position check, then STATUS_IN or STATUS_OUT. */
    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
