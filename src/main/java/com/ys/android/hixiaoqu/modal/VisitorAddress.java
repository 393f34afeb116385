/*
 * Holds one visitor address: a name, a phone, a district id and name, the address text, a default
 * flag and a time. All are plain properties.
 */
package com.ys.android.hixiaoqu.modal;

/**
 * A visitor's consignee address, kept in the local database by VisitorAddressDao. isDefault holds
 * "True" or "False"; time is the save time in epoch milliseconds.
 */
public class VisitorAddress {

	private String visitorName;
	private String phone;
	private String districtId;
	private String districtName;
	private String address;
	/**
	 * A String, so test it with equals, which is case-sensitive: "true" would not match "True",
	 * and null matches neither value.
	 */
	private String isDefault;
	/**
	 * Primitive long, so an address never given a time reads 0 rather than null, and it sorts
	 * before every real entry in ascending order.
	 */
	private long time;

	public String getVisitorName() {
		return visitorName;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
