package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * The user's city and community with the coordinates they were located at. isLocal is "True" when
 * the city came from a GPS fix rather than from the city list.
 */
public class Location {

	private String cityId;
	private String cityName;
	private String communityId;
	private String communityName;
	private String addr;
	private String isLocal;
	private Double latitude;
	private Double longitude;
	private long lastLocationTime;

	public Location() {
	}

	public Location(String cityId, String cityName, String communityId, String communityName) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.communityId = communityId;
		this.communityName = communityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getLastLocationTime() {
		return lastLocationTime;
	}

	public void setLastLocationTime(long lastLocationTime) {
		this.lastLocationTime = lastLocationTime;
	}

	/**
	 * "lat,lng", the form the server and Baidu take.
	 */
	public String getLatLng() {
		return latitude + "," + longitude;
	}

	/**
	 * Same as getLatLng, but null while either coordinate is missing.
	 */
	public String getLatLng2() {
		if (latitude == null || longitude == null) {
			return null;
		}
		return getLatLng();
	}

	/**
	 * True once both a city and a community have been chosen.
	 */
	public boolean isDataIntegrity() {
		return !StringUtils.isBlank(cityId) && !StringUtils.isBlank(communityId);
	}
}
