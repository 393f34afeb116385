/*
 * Holds one entry of a session list. The constructor fixes its type, userId and userName. The
 * photo URL and the last session content and time stay null until their setters are called.
 */
package com.ys.android.hixiaoqu.modal;

public class SessionItem {

	private String type;
	private String userId;
	private String userName;
	private String userPhotoUrl;
	private String lastSessionContent;
	private String lastSessionTime;

	/**
	 * This is the only constructor, so every instance starts with these three values exactly as
	 * passed, null included; nothing here checks them.
	 */
	public SessionItem(String type, String userId, String userName) {
		this.type = type;
		this.userId = userId;
		this.userName = userName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getLastSessionContent() {
		return lastSessionContent;
	}

	public void setLastSessionContent(String lastSessionContent) {
		this.lastSessionContent = lastSessionContent;
	}

	public String getLastSessionTime() {
		return lastSessionTime;
	}

	public void setLastSessionTime(String lastSessionTime) {
		this.lastSessionTime = lastSessionTime;
	}
}
