/*
 * Holds a payment reply made of five Strings: success, prepayid, noncestr, timestamp and sign.
 * Each passes through get/set unchanged.
 */
package com.ys.android.hixiaoqu.modal;

public class WxPayPackage {

	/**
	 * A String, not a boolean, so check it with equals on the exact expected text.
	 */
	private String success;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
