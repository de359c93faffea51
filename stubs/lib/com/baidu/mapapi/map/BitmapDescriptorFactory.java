/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, which is not served by any registry:
 * makes marker icons from a drawable resource (decoded for real: a resource that is no bitmap
 * fails here, as in the SDK) or a View. Like the SDK it needs no Context from the caller
 * (the app calls it in an Activity constructor): it uses the running application's context.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = applicationContext();
        TypedValue value = new TypedValue();
        context.getResources().getValue(resourceId, value, true);
        Bitmap bitmap = value.string != null && value.string.toString().endsWith(".xml") ? null
                : BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            throw new IllegalArgumentException("BitmapDescriptorFactory.fromResource: resource 0x"
                    + Integer.toHexString(resourceId) + " is not a bitmap image");
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("BitmapDescriptorFactory.fromView: the view has no size");
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** The process's Application (android.app.ActivityThread.currentApplication()). */
    private static Context applicationContext() {
        Object app = null;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
            // reported below
        }
        if (app == null) {
            throw new IllegalStateException("BitmapDescriptorFactory: no running application");
        }
        return (Context) app;
    }
}
