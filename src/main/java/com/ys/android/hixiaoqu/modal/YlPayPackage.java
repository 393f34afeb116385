/*
 * Holds a payment reply with a success value and a tn, both plain Strings.
 */
package com.ys.android.hixiaoqu.modal;

public class YlPayPackage {

	private String success;
	private String tn;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
