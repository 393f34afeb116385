package com.ys.android.hixiaoqu.shop;

/**
 * Query of the activity list: city is the city id, street the index tab id.
 */
public class AddressInfo {

	private String city;
	private String street;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
