/*
 * Holds one item photo in either of two states: a server copy identified by photoId and url, or a
 * local pick given by a Uri or a file name with its Bitmap. Nothing ties the fields together, so
 * any mix can be set.
 */
package com.ys.android.hixiaoqu.modal;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A photo of an item: either already on the server (url, photoId) or picked locally (uri or fileName, bitMap).
 */
public class ShopItemPhoto {

	private String photoId;
	private String url;
	private String desc;
	private String fileName;
	private Uri uri;
	private Bitmap bitMap;
	/**
	 * Primitive, so it starts false under every constructor, and only setUploaded changes it.
	 */
	private boolean uploaded;

	public ShopItemPhoto() {
	}

	/**
	 * The two-argument constructors differ only in the first parameter's type, so a call with a
	 * literal null as the first argument is ambiguous and needs a cast.
	 */
	public ShopItemPhoto(Uri uri, Bitmap bitMap) {
		this.uri = uri;
		this.bitMap = bitMap;
	}

	public ShopItemPhoto(String fileName, Bitmap bitMap) {
		this.fileName = fileName;
		this.bitMap = bitMap;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Bitmap getBitMap() {
		return bitMap;
	}

	public void setBitMap(Bitmap bitMap) {
		this.bitMap = bitMap;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}
}
