/*
 * Stand-in for the Baidu map SDK's BaiduMap, which is not served by any registry (and has no map
 * renderer or map data here): the controller of one stand-in MapView. It keeps in memory what it is
 * given (overlays, camera status, map type, own-location layer, listeners), answers from it, and
 * calls the listeners when its MapView is loaded or tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay (markers and circles). */
    public void clear() {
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
        status = update.applyTo(status);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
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

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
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

    // ---- used by MapView ----

    void onViewLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    void click(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    /** The own-location data to draw, or null while the layer is off. */
    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    void destroy() {
        clear();
        loadedCallback = null;
        clickListener = null;
    }
}
