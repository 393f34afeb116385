package com.ys.android.hixiaoqu.shop;

/**
 * Argument of the category load; ShopService.getCategories reads nothing from it. Callers may fill
 * in their query (CategoryFragement puts the community id in email).
 */
public class ContactInfo {

	private String email;
	private String mobile;
	private String website;
	private String wechat;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
}
