/*
 * One photo of a gallery, with an id, a url and a description.
 */
package com.ys.android.hixiaoqu.modal;

public class GalleryItem {

	private String photoId;
	private String photoUrl;
	private String desc;

	public GalleryItem() {
	}

	/**
	 * Leaves photoId null; only the url and the description are given here.
	 */
	public GalleryItem(String photoUrl, String desc) {
		this.photoUrl = photoUrl;
		this.desc = desc;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
