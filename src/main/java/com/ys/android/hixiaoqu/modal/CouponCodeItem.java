package com.ys.android.hixiaoqu.modal;

/**
 * A coupon code the user entered, with the text shown beside it.
 */
public class CouponCodeItem {

	private String code;
	private String text;

	public CouponCodeItem(String code, String text) {
		this.code = code;
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
