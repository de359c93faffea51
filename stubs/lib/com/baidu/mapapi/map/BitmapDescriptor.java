/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, which is not served by any registry: holds the
 * decoded bitmap of a marker icon, made by BitmapDescriptorFactory.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
