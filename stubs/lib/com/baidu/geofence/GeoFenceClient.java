/*
 * Stand-in for the Baidu geofence SDK's GeoFenceClient, which is not served by any registry (and
 * has no positioning service here): it keeps the round fences it is given and checks the device
 * position from Android's LocationManager (newest last known GPS/network fix) against them:
 * after each addGeoFence and on every location update while it holds fences (when the app may
 * listen for locations). When the device crosses into or out of a fence (the first check counts
 * as a crossing from "unknown") and the activate action covers that event, it broadcasts the
 * createPendingIntent action to this app with the SDK's extras "event" (GeoFence.STATUS_IN or
 * STATUS_OUT) and "customId". Coordinates are compared as given (no datum conversion).
 */
package com.baidu.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    private static final int GEOFENCE_IN = 1;
    private static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_IN_OUT = GEOFENCE_IN | GEOFENCE_OUT;
    public static final String BD09LL = "bd09ll";
    /** An action an app may pass to createPendingIntent. */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.baidu.geofence.broadcast";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private String action;
    private GeoFenceListener listener;
    private boolean listening;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            checkGeoFence(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // the SDK's fences react to positions only
        }

        @Override
        public void onProviderEnabled(String provider) {
            // idem
        }

        @Override
        public void onProviderDisabled(String provider) {
            // idem
        }
    };

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** GEOFENCE_IN, GEOFENCE_OUT or GEOFENCE_IN_OUT: which crossings are broadcast. */
    public synchronized void setActivateAction(int action) {
        activateAction = action;
    }

    /** Sets the broadcast action of the enter/exit events. */
    public synchronized PendingIntent createPendingIntent(String action) {
        this.action = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    public synchronized void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a round fence (radius in metres); a fence with the same customId is replaced. The
     * listener is then told the outcome and the device position is checked, both on the main thread.
     */
    public synchronized void addGeoFence(DPoint center, String coordType, float radius, final String customId) {
        final List<GeoFence> created = new ArrayList<>();
        final int code;
        if (center == null || !(radius > 0)) {
            code = GeoFence.ERROR_CODE_INVALID_PARAMETER;
        } else {
            for (int i = fences.size() - 1; i >= 0; i--) {
                if (customId != null && customId.equals(fences.get(i).getCustomId())) {
                    fences.remove(i);
                }
            }
            GeoFence fence = new GeoFence(customId, new DPoint(center.getLatitude(), center.getLongitude()), radius);
            fences.add(fence);
            created.add(fence);
            code = GeoFence.ADDGEOFENCE_SUCCESS;
            listenForLocations(true);
        }
        final GeoFenceListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGeoFenceCreateFinished(created, code, customId);
                }
                if (code == GeoFence.ADDGEOFENCE_SUCCESS) {
                    checkGeoFence(lastKnownLocation());
                }
            }
        });
    }

    public synchronized List<GeoFence> getAllGeoFence() {
        return Collections.unmodifiableList(new ArrayList<>(fences));
    }

    /** Removes every fence and stops listening for locations. */
    public synchronized void removeGeoFence() {
        fences.clear();
        listenForLocations(false);
    }

    /** Checks the fences against the given position (null: no position, nothing happens). */
    private synchronized void checkGeoFence(Location position) {
        if (position == null) {
            return;
        }
        float[] distance = new float[1];
        for (GeoFence fence : fences) {
            Location.distanceBetween(position.getLatitude(), position.getLongitude(),
                    fence.getCenter().getLatitude(), fence.getCenter().getLongitude(), distance);
            int status = distance[0] <= fence.getRadius() ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            if (status == fence.getStatus()) {
                continue;
            }
            fence.setStatus(status);
            int event = status == GeoFence.STATUS_IN ? GEOFENCE_IN : GEOFENCE_OUT;
            if (action != null && (activateAction & event) != 0) {
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                        .putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, status)
                        .putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId()));
            }
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: that provider gives no position
            }
        }
        return newest;
    }

    private void listenForLocations(boolean on) {
        if (on == listening) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        listening = on;
        if (!on) {
            manager.removeUpdates(locationListener);
            return;
        }
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: the check after addGeoFence still reads last known fixes
            }
        }
    }
}
