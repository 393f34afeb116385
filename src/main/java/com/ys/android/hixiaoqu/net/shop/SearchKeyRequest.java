/*
 * Holds the five strings of a logged search key: the user, the community by id and by name, the
 * typed key and the city. No field is checked, so null or empty values pass through exactly as
 * set.
 */
package com.ys.android.hixiaoqu.net.shop;

/**
 * Search key logged by ShopService.addSearchKey.
 */
public class SearchKeyRequest {

	private String userId;
	private String communityId;
	/**
	 * This is stored apart from communityId, so setting one never updates the other and callers
	 * keep the two consistent.
	 */
	private String communityName;
	private String searchKey;
	private String cityId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
