/*
 * Result of a request to obtain a coupon; success and errorType are kept as raw Strings and are
 * not parsed here.
 */
package com.ys.android.hixiaoqu.modal;

public class ObtainCouponResult {

	private String success;
	private String errorType;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
