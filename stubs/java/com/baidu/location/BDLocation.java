/*
 * Stand-in for the Baidu location SDK: one location fix, with the city and street address found
 * for it.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String time;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String time, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * When the fix was taken, as "yyyy-MM-dd HH:mm:ss".
	 */
	public String getTime() {
		return time;
	}

	/**
	 * The city, or null when no address was asked for or found.
	 */
	public String getCity() {
		return city;
	}

	/**
	 * The full address, or null when no address was asked for or found.
	 */
	public String getAddrStr() {
		return addrStr;
	}
}
