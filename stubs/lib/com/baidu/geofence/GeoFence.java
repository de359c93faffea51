/*
 * Stand-in for the Baidu geofence SDK's GeoFence, which is not served by any registry: one round
 * fence kept by the stand-in GeoFenceClient, with its last known status (in/out of it). It is
 * Parcelable because the client's enter/exit broadcast carries it under BUNDLE_KEY_FENCE, as the
 * SDK's does; the other bundle keys are the SDK's too.
 */
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoFence implements Parcelable {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    public static final int TYPE_ROUND = 0;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";
    public static final String BUNDLE_KEY_LOCERRORCODE = "location_errorcode";
    public static final String BUNDLE_KEY_FENCE = "fence";

    private final String fenceId;
    private final String customId;
    private final DPoint center;
    private final float radius;
    private int status;

    GeoFence(String fenceId, String customId, DPoint center, float radius, int status) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
        this.status = status;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public int getType() {
        return TYPE_ROUND;
    }

    public DPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    /** STATUS_UNKNOWN until the first position check, then STATUS_IN or STATUS_OUT. */
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeDouble(center.getLatitude());
        dest.writeDouble(center.getLongitude());
        dest.writeFloat(radius);
        dest.writeInt(status);
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            return new GeoFence(in.readString(), in.readString(),
                    new DPoint(in.readDouble(), in.readDouble()), in.readFloat(), in.readInt());
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
