/*
 * Turns taps on the Baidu map into a new fence center. A plain tap and a tap on a map POI both
 * pass the tapped position to FenceSetActivity.updateCenter, which redraws the marker and circle
 * there and animates the map to it.
 */
package com.tormefen.alloc.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class FenceMapClickListener implements BaiduMap.OnMapClickListener{
    final FenceSetActivity activity;

    FenceMapClickListener(FenceSetActivity activity) {
        this.activity = activity;
    }

    /**
     * 地图单击事件回调函数
     *
     * @param point 点击的地理坐标
     */
    @Override
    public void onMapClick(LatLng point){
        FenceSetActivity.updateCenter(activity, point, true);
    }
    /**
     * 地图内 Poi 单击事件回调函数
     *
     * @param poi 点击的 poi 信息
     */
    @Override
    public void onMapPoiClick(MapPoi poi){
        FenceSetActivity.updateCenter(activity, poi.getPosition(), true);
    }

}
