/*
 * Holds three strings for a photo upload: the user id, the object id and the photo type. Each
 * starts as null, and the setters store input as given.
 */
package com.ys.android.hixiaoqu.net.shop;

/**
 * Target of a photo upload (ShopService.uploadPhoto).
 */
public class PhotoUploadRequest {

	private String userId;
	private String objId;
	private String photoType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}
}
