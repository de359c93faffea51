/*
 * Stand-in for the Baidu map SDK's BaiduMap, which is not served by any registry (and has no map
 * renderer or map data here): the controller of one stand-in MapView. It keeps in memory what it is
 * given (overlays, camera status, map type, own-location layer, padding, listeners), answers from
 * it, and calls the listeners when its MapView is loaded, tapped or dragged or its status is set.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        default void onMapStatusChangeStart(MapStatus status, int reason) {
            onMapStatusChangeStart(status);
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final int[] padding = new int[4];
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** Removes every overlay (markers and circles). */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    /** The overlays now on the map, in the order added (what the real map would draw). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status), OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /** Insets (px) kept free of map content; the map centre is the centre of the rest. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.invalidate();
    }

    /** Called once the map view is attached, or at once when it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    // ---- used by MapView ----

    void onViewLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    void changeStatus(MapStatus next, int reason) {
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status, reason);
        }
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    void moveStatus(MapStatus next, boolean first, boolean last) {
        OnMapStatusChangeListener listener = statusListener;
        if (first && listener != null) {
            listener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(next);
            if (last) {
                listener.onMapStatusChangeFinish(next);
            }
        }
    }

    void click(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    int[] padding() {
        return padding;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    void destroy() {
        clear();
        loadedCallback = null;
        clickListener = null;
        statusListener = null;
    }
}
