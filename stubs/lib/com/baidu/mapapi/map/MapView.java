/*
 * Stand-in for the Baidu map SDK's MapView, which is not served by any registry (and has no map
 * tiles here): a real View (a FrameLayout, so it inflates from XML and may hold children) owning one
 * stand-in BaiduMap. It draws the map's circles and markers on a plain background around the
 * camera centre, reports "loaded" once attached to a window and turns a tap into
 * OnMapClickListener.onMapClick(LatLng).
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
    private boolean destroyed;
    private float downX;
    private float downY;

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
        // nothing to restart: the stand-in draws only when invalidated
    }

    public void onPause() {
        // nothing to stop, as above
    }

    /** Releases the map: its overlays and listeners are dropped. */
    public void onDestroy() {
        destroyed = true;
        map.destroy();
    }

    public void showZoomControls(boolean show) {
        // the stand-in draws no zoom controls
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

    private float screenX(LatLng point) {
        return getWidth() / 2f + (float) ((point.longitude - map.getMapStatus().target.longitude) / degreesPerPixel());
    }

    private float screenY(LatLng point) {
        return getHeight() / 2f - (float) ((point.latitude - map.getMapStatus().target.latitude) / (degreesPerPixel() * cosLat()));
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
                canvas.drawBitmap(icon, screenX(m.getPosition()) - icon.getWidth() / 2f,
                        screenY(m.getPosition()) - icon.getHeight(), null);
            }
        }
        MyLocationData me = map.shownLocation();
        if (me != null) {
            LatLng point = new LatLng(me.latitude, me.longitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(screenX(point), screenY(point), 8f, paint);
        }
        super.onDraw(canvas);
    }

    /** A tap (down and up at the same spot) reports the geographic point under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
            LatLng target = map.getMapStatus().target;
            double d = degreesPerPixel();
            map.click(new LatLng(target.latitude - (event.getY() - getHeight() / 2f) * d * cosLat(),
                    target.longitude + (event.getX() - getWidth() / 2f) * d));
        }
        return true;
    }
}
