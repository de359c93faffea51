/*
 * Stand-in for the Baidu map search SDK's GeoCoder, which is not served by any registry (and has no
 * map server here): it answers from what it is given. A reverse geocode answers an address text
 * made from the coordinates ("北纬39.91494 东经116.40312"); a forward geocode answers the point of
 * an address this process has reverse-geocoded before, or RESULT_NOT_FOUND. Results reach the
 * listener later on the main thread, as the SDK's do.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GeoCoder {
    private static final Map<String, LatLng> KNOWN = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) without an address or after destroy(). */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) {
            return false;
        }
        final String address = option.address.trim();
        final LatLng location;
        synchronized (KNOWN) {
            location = KNOWN.get(address);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
        return true;
    }

    /** Returns false (and answers nothing) without a location or after destroy(). */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng location = option.location;
        final String address = String.format(Locale.US, "%s%.5f %s%.5f",
                location.latitude >= 0 ? "北纬" : "南纬", Math.abs(location.latitude),
                location.longitude >= 0 ? "东经" : "西经", Math.abs(location.longitude));
        synchronized (KNOWN) {
            KNOWN.put(address, location);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, location));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
