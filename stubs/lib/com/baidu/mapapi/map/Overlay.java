/*
 * Stand-in for the Baidu map SDK's Overlay, which is not served by any registry: one item kept on
 * the stand-in BaiduMap until it is removed or the map is cleared.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    /** False once removed or cleared from its map. */
    public boolean isAdded() {
        return map != null;
    }
}
