/*
 * Plain holder pairing a city name with a city code, with no logic beyond getters and setters.
 */
package com.ys.android.hixiaoqu.view.sortlist;

public class CityInfo {
	
	//城市名称
	private String cityName;
	
	//城市代码
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	

}
