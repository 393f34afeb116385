/*
 * Holds three plain Strings, a userId, a type and an objId, each set and read with no checks.
 */
package com.ys.android.hixiaoqu.net.shop;

/**
 * Query whether the user may comment on an object (ShopService.getCommentIsAllowed).
 */
public class CommentPermissionRequest {

	private String userId;
	private String type;
	private String objId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}
}
