/*
 * Links a user to a shop by their ids, with the shop name, a phone number and a time.
 */
package com.ys.android.hixiaoqu.modal;

public class Record {

	private String userId;
	private String shopId;
	private String shopName;
	private String phoneNumber;
	/**
	 * Boxed Long, so time is null until set; this class fixes no unit for it.
	 */
	private Long time;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
