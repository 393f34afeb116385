/*
 * Holds two String values, tid and tn, each a plain get/set property with no checks.
 */
package com.ys.android.hixiaoqu.modal;

public class UserLogAct {

	private String tid;
	private String tn;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
