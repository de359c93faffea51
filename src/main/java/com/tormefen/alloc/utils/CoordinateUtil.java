/*
 * Two unrelated helpers with no shared state. resolveRegionName joins a province and a short
 * prefecture name into a full prefecture name. jitterLatLng adds a random offset to a coordinate,
 * and the size of that offset depends on which of two string-array resources lists the city.
 */
package com.tormefen.alloc.utils;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.tormefen.alloc.R;

import java.util.Random;

public class CoordinateUtil {
    /**
     * 把新疆地州的简称补全为完整的区域名称
     */
    public static String resolveRegionName(String province, String city) {
        // Both arguments must be non-null, since equals is called on each. An empty city falls
        // back to the province, so a province-only input still goes through the lookups below.
        if (!province.equals("") && city.equals("")) {
            city = province;
        }

        if (city.equals("伊犁")) {
            city = province + city + "哈萨克自治州";
        } else if (city.equals("克州")) {
            city = province + "克孜勒苏柯尔克孜自治州";
        } else if (city.equals("博尔")) {
            city = province + "博尔塔拉蒙古自治州";
        } else if (city.equals("昌吉")) {
            city = province + "昌吉回族自治州";
        } else if (city.equals("巴音")) {
            city = province + "巴音郭楞蒙古自治州";
        } else{
            // A name that matches neither the branches above nor this list is returned as it is.
            String[] cities = {"喀什", "阿勒泰", "塔城", "克拉玛依", "哈密", "和田","吐鲁番","阿克苏"};
            for (int i = 0; i <cities.length ; i++) {
                if(cities[i].equals(city)){
                    city = province+cities[i]+"地区";
                }
            }
        }
        return city;
    }

    /**
     * 根据城市所在的列表，对经纬度做随机偏移
     */
    public static LatLng jitterLatLng(Context context, String locationCity, double latitude, double longitude) {
        // Only the first match counts, and cityA is searched first, so a city listed in both
        // arrays gets the cityA offsets.
        String[] cityA = context.getResources().getStringArray(R.array.locationCityA);
        String[] cityB = context.getResources().getStringArray(R.array.locationCityB);
        boolean isHasCityA = false;
        boolean isHasCityB = false;
        Random random = new Random();
        double offsetLat = 0;
        double offsetLng = 0;
        for (int i = 0; i < cityA.length; i++) {
            String cityName = cityA[i];
            if (cityName.equals(locationCity)) {
                isHasCityA = true;

                if (cityA[i].equals("广东深圳")) {
                    // This city gets a skewed latitude range. nextInt(100) - 10 spans -10..89, so
                    // latitude moves by -0.016 to +0.1424 degrees, while longitude spans -50..49
                    // steps of 0.0016, that is -0.08 to +0.0784.
                    offsetLat = (random.nextInt(100) - 10) * 0.0016;
                    offsetLng = (random.nextInt(100) - 50) * 0.0016;

                } else {
                    offsetLat = (random.nextInt(100) - 50) * 0.0016;
                    offsetLng = (random.nextInt(100) - 50) * 0.0016;
                }
                break;
            }
        }


        if (!isHasCityA) {
            for (int i = 0; i < cityB.length; i++) {
                if (cityB[i].equals(locationCity)) {
                    isHasCityB = true;
                    // Steps of 0.001 give offsets from -0.05 to +0.049 degrees on each axis.
                    offsetLat = (random.nextInt(100) - 50) * 0.001;
                    offsetLng = (random.nextInt(100) - 50) * 0.001;
                    break;
                }
            }
        }
        if (!isHasCityA && !isHasCityB) {
            // Any other city, including null, gets the smallest range: -0.03 to +0.0294 degrees.
            offsetLat = (random.nextInt(100) - 50) * 0.0006;
            offsetLng = (random.nextInt(100) - 50) * 0.0006;
        }
        return new LatLng(latitude + offsetLat, longitude + offsetLng);
    }

}
