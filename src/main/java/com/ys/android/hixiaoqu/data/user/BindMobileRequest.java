package com.ys.android.hixiaoqu.data.user;

/**
 * Bind-mobile request of UserService.bindMobile: the mobile number to pair with a visitor's
 * account.
 */
public class BindMobileRequest {

	private String mobile;
	private String visitorId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}
}
