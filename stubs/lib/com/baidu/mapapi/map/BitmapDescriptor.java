/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, which is not served by any registry: holds the
 * decoded bitmap of a marker icon, made by BitmapDescriptorFactory.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The icon bitmap; null after recycle(). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
