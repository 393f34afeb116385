package com.ys.android.hixiaoqu.data.form;

/**
 * Filter of the coupon list: label is the coupon status, value the used range.
 */
public class CouponParams {

	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
