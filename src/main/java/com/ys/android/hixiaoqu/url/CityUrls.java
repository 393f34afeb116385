/*
 * Returns fixed HTTP URLs for city lookup, city-name translation, district search and creation,
 * and the province, city and district area list. No method takes a parameter, so coordinates,
 * names and search text go in the request rather than in the path.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 商圈和城市
 * <p>
 * 
 */
public class CityUrls {

	/**
	 * 根据经纬度查询市
	 */
	public static String city() {
		return "http://api.community.example/app/api/v1/city";
	}

	/**
	 * 城市名称简称还原
	 */
	public static String cityTrans() {
		return "http://api.community.example/app/api/v1/city/trans";
	}

	/**
	 * 根据经纬度查询商圈
	 */
	public static String nearbyDistricts() {
		return "http://api.community.example/app/api/v1/district/nearby";
	}

	/**
	 * 搜索商圈
	 */
	public static String searchDistricts() {
		return "http://api.community.example/app/api/v1/district/search";
	}

	/**
	 * 添加商圈
	 */
	public static String addDistrict() {
		return "http://api.community.example/app/api/v1/district/add";
	}

	/**
	 * 省、市、区列表
	 */
	public static String areas() {
		return "http://api.community.example/app/api/v1/area";
	}
}
