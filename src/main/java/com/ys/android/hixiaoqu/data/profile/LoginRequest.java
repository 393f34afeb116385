/*
 * Carries the profile fields of a new account as mutable strings plus one boolean flag. They are
 * filled through setters before sending, and no field is checked or given a default here.
 */
package com.ys.android.hixiaoqu.data.profile;

/**
 * Registration request sent by UserService.register. verified marks a third-party account, whose
 * platform data travel in the remaining fields.
 */
public class LoginRequest {

	private String nickname;
	private String signature;
	/**
	 * Kept as a plain string; no date format is parsed or enforced by this class.
	 */
	private String birthday;
	private String gender;
	/**
	 * Defaults to false, so a request whose setVerified is never called counts as an ordinary, non
	 * third-party account.
	 */
	private boolean verified;
	private String email;
	private String website;
	/**
	 * Any string the caller sets is passed on unchanged.
	 */
	private String avatar;
	private String phone;
	private String company;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
