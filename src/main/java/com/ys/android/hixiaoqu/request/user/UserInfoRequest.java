package com.ys.android.hixiaoqu.request.user;

/**
 * Which side of the user's statistic to load: "Buyer", "Seller" or "Both".
 */
public class UserInfoRequest {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
