package com.ys.android.hixiaoqu.param;

/**
 * Request for the user's shops; avatarUrl carries the user id.
 */
public class UserParam {

	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
