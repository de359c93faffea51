/*
 * Stand-in for the Baidu map SDK's Circle, which is not served by any registry: a circle kept on the
 * stand-in map with its centre, radius (metres), fill colour and stroke.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    private final LatLng center;
    private int radius;
    private final int fillColor;
    private final Stroke stroke;

    Circle(LatLng center, int radius, int fillColor, Stroke stroke) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
        this.stroke = stroke;
    }

    LatLng getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    int getFillColor() {
        return fillColor;
    }

    Stroke getStroke() {
        return stroke;
    }
}
