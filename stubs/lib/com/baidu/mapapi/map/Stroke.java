/*
 * Stand-in for the Baidu map SDK's Stroke, which is not served by any registry: outline width (px)
 * and colour of a circle.
 */
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
