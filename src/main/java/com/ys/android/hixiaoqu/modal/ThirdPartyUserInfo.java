/*
 * Holds five String properties for a user of another platform: uid, a platform type code, a
 * profile image URL, a gender and a description. Each is a plain get/set with no checks.
 */
package com.ys.android.hixiaoqu.modal;

public class ThirdPartyUserInfo {

	private String uid;
	/**
	 * A free String rather than an enum, so any text is accepted here.
	 */
	private String platformTypeCode;
	private String profileImageUrl;
	private String gender;
	private String description;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPlatformTypeCode() {
		return platformTypeCode;
	}

	public void setPlatformTypeCode(String platformTypeCode) {
		this.platformTypeCode = platformTypeCode;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
