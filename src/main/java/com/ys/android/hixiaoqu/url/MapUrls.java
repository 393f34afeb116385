/*
 * Exposes the Baidu Map place search, place detail and geocoder endpoint URLs as public constants,
 * and also through getters that return those same constants.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 百度地图
 * <p>
 *
 */
public class MapUrls {


    public final static String searchUrl = "http://api.map.baidu.com/place/v2/search";
    public final static String detailUrl = "http://api.map.baidu.com/place/v2/detail";
    /**
     * Ends in a slash, unlike the other two.
     */
    public final static String geocoderUrl = "http://api.map.baidu.com/geocoder/v2/";

    public static String placeSearch() {
        return searchUrl;
    }

    public static String placeDetail() {
        return detailUrl;
    }

    public static String geocoder() {
        return geocoderUrl;
    }
}
