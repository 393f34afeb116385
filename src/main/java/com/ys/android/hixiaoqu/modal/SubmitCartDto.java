/*
 * Collects what a cart submission carries: buy and pay types, the user's name, address and phone,
 * a total price, coupon ids and the items. All are plain fields with no checks or derived values.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.ArrayList;
import java.util.List;

public class SubmitCartDto {

	private String buyType;
	private String payType;
	private String userName;
	private String userAddress;
	private String phoneNo;
	/**
	 * A Float, not a Double like the prices in ShopDetail, so storing a Double total here narrows
	 * it; it is null until set.
	 */
	private Float totalPrice;
	/**
	 * Null when no coupons are set, not an empty array. The getter hands out the array itself, so
	 * writes to it show in this object.
	 */
	private String[] couponIds;
	private List<ShopItem> items = new ArrayList<ShopItem>();

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String[] getCouponIds() {
		return couponIds;
	}

	public void setCouponIds(String[] couponIds) {
		this.couponIds = couponIds;
	}

	public List<ShopItem> getItems() {
		return items;
	}

	public void setItems(List<ShopItem> items) {
		this.items = items;
	}
}
