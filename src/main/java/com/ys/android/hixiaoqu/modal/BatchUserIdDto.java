/*
 * Wraps an array of user ids so they travel together as one object.
 */
package com.ys.android.hixiaoqu.modal;

public class BatchUserIdDto {

	private String[] userIds;

	public String[] getUserIds() {
		return userIds;
	}

	public void setUserIds(String[] userIds) {
		this.userIds = userIds;
	}
}
