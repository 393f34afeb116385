/*
 * Holds the four parts of a server error message, all as Strings, filled either at once or field
 * by field.
 */
package com.ys.android.hixiaoqu.modal;

/**
 * Error body of an HTTP 500 reply. userMsg is meant for the user, debugMsg for developers.
 */
public class ExpMsg {

	private String id;
	private String msgCode;
	private String userMsg;
	private String debugMsg;

	/**
	 * Leaves every field null so that the setters can fill them one at a time.
	 */
	public ExpMsg() {
	}

	public ExpMsg(String id, String msgCode, String userMsg, String debugMsg) {
		this.id = id;
		this.msgCode = msgCode;
		this.userMsg = userMsg;
		this.debugMsg = debugMsg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getUserMsg() {
		return userMsg;
	}

	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}

	public String getDebugMsg() {
		return debugMsg;
	}

	public void setDebugMsg(String debugMsg) {
		this.debugMsg = debugMsg;
	}
}
