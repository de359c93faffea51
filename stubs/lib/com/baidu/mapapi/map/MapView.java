/*
 * Stand-in for the Baidu map SDK's MapView, which is not served by any registry (and has no map
 * tiles here): a real View (a FrameLayout, so it inflates from XML and may hold children) owning one
 * stand-in BaiduMap. It draws the map's circles and markers on a plain background around the
 * camera centre, reports "loaded" once attached to a window, turns a tap into
 * OnMapClickListener.onMapClick(LatLng) and a drag into a pan of the camera.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111320d;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean resumed;
    private boolean destroyed;
    private float downX;
    private float downY;
    private boolean dragging;
    private LatLng dragStart;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Releases the map: its overlays and listeners are dropped. */
    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.destroy();
    }

    public boolean isResumed() {
        return resumed && !destroyed;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed) {
            map.onViewLoaded();
        }
    }

    // ---- projection: equirectangular around the camera, 256 px tiles as in web maps ----

    private double degreesPerPixel() {
        return 360d / (256d * Math.pow(2, map.getMapStatus().zoom));
    }

    private double cosLat() {
        return Math.max(0.01, Math.cos(Math.toRadians(map.getMapStatus().target.latitude)));
    }

    private float centreX() {
        int[] p = map.padding();
        return p[0] + (getWidth() - p[0] - p[2]) / 2f;
    }

    private float centreY() {
        int[] p = map.padding();
        return p[1] + (getHeight() - p[1] - p[3]) / 2f;
    }

    /** The geographic point under the view pixel (x, y). */
    public LatLng fromScreenLocation(float x, float y) {
        LatLng target = map.getMapStatus().target;
        double d = degreesPerPixel();
        return new LatLng(target.latitude - (y - centreY()) * d * cosLat(),
                target.longitude + (x - centreX()) * d);
    }

    private float screenX(LatLng point) {
        return centreX() + (float) ((point.longitude - map.getMapStatus().target.longitude) / degreesPerPixel());
    }

    private float screenY(LatLng point) {
        return centreY() - (float) ((point.latitude - map.getMapStatus().target.latitude) / (degreesPerPixel() * cosLat()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3A4A3A : 0xFFF1EFE8);
        float pxPerMetre = (float) (1d / (degreesPerPixel() * METRES_PER_DEGREE * cosLat()));
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Circle) {
                Circle c = (Circle) overlay;
                float x = screenX(c.getCenter()), y = screenY(c.getCenter()), r = c.getRadius() * pxPerMetre;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(x, y, r, paint);
                if (c.getStroke() != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(c.getStroke().strokeWidth);
                    paint.setColor(c.getStroke().color);
                    canvas.drawCircle(x, y, r, paint);
                }
            } else if (overlay instanceof Marker) {
                Marker m = (Marker) overlay;
                Bitmap icon = m.getIcon().getBitmap();
                if (icon != null) {
                    canvas.drawBitmap(icon, screenX(m.getPosition()) - icon.getWidth() / 2f,
                            screenY(m.getPosition()) - icon.getHeight(), null);
                }
            }
        }
        MyLocationData me = map.getLocationData();
        if (map.isMyLocationEnabled() && me != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(screenX(new LatLng(me.latitude, me.longitude)),
                    screenY(new LatLng(me.latitude, me.longitude)), 8f, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragStart = map.getMapStatus().target;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                boolean first = !dragging;
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    double d = degreesPerPixel();
                    LatLng target = new LatLng(dragStart.latitude + dy * d * cosLat(), dragStart.longitude - dx * d);
                    map.moveStatus(new MapStatus(target, map.getMapStatus().zoom), first, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.moveStatus(map.getMapStatus(), false, true);
                } else {
                    map.click(fromScreenLocation(event.getX(), event.getY()));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.moveStatus(map.getMapStatus(), false, true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
