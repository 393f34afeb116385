/*
 * Holds one search keyword with its keyId, an image URL, a search count and a time, plus a
 * list-only title flag; every member is a plain get/set property with no checks.
 */
package com.ys.android.hixiaoqu.modal;

public class SearchKey {

	private String keyId;
	private String key;
	private String imgUrl;
	/**
	 * Boxed, so an unset count or time reads null rather than 0; a caller that unboxes either must
	 * check for null first, or it gets a NullPointerException.
	 */
	private Integer searchTimes;
	private Long time;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Integer getSearchTimes() {
		return searchTimes;
	}

	public void setSearchTimes(Integer searchTimes) {
		this.searchTimes = searchTimes;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	/** Marks the label row of a key list; set by the list, never sent by the server. */
	private transient boolean title;

	public boolean isTitle() {
		return title;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}
}
