/*
 * Stand-in for the Baidu map SDK's Overlay, which is not served by any registry: one item kept on
 * the stand-in BaiduMap until the map is cleared.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
