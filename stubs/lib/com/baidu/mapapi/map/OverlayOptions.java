/*
 * Stand-in for the Baidu map SDK's OverlayOptions, which is not served by any registry: the base of
 * the option builders (MarkerOptions, CircleOptions) that BaiduMap.addOverlay turns into overlays.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
