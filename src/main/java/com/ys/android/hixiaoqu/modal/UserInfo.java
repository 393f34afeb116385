/*
 * Holds a user's account profile: id, name and password, mobile, photo URL, gender, birthday, QQ
 * and weixin ids, email, address, remark, community, a cart item count, the isQQBind and
 * isSinaWeiBoBind flags, a userLevelIcon value and a fromLocalHistory flag. The members are plain
 * fields; apart from the three booleans starting false, there is no logic.
 */
package com.ys.android.hixiaoqu.modal;

public class UserInfo {

	private String userId;
	private String userName;
	private String userPassword;
	private String mobileNo;
	private String photoUrl;
	private String gender;
	/**
	 * Kept as text, not a date type, so its format is whatever the setter is given; nothing here
	 * parses or checks it.
	 */
	private String birthday;
	private String qq;
	private String weixin;
	private String email;
	private String address;
	private String remark;
	private String communityId;
	/**
	 * Boxed with no initial value, so it reads null, not 0, until set; unboxing it before then
	 * throws NullPointerException.
	 */
	private Integer shoppingCartItemNum;
	/**
	 * Both bind flags start false, so a user counts as unbound until the matching setter is called
	 * with true.
	 */
	private boolean isQQBind = false;
	private boolean isSinaWeiBoBind = false;
	private String userLevelIcon;
	private boolean fromLocalHistory = false;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public Integer getShoppingCartItemNum() {
		return shoppingCartItemNum;
	}

	public void setShoppingCartItemNum(Integer shoppingCartItemNum) {
		this.shoppingCartItemNum = shoppingCartItemNum;
	}

	public boolean isQQBind() {
		return isQQBind;
	}

	public void setQQBind(boolean isQQBind) {
		this.isQQBind = isQQBind;
	}

	public boolean isSinaWeiBoBind() {
		return isSinaWeiBoBind;
	}

	public void setSinaWeiBoBind(boolean isSinaWeiBoBind) {
		this.isSinaWeiBoBind = isSinaWeiBoBind;
	}

	public String getUserLevelIcon() {
		return userLevelIcon;
	}

	/** Marks a user restored from the local login history rather than from the server. */
	public void setFromLocalHistory(boolean fromLocalHistory) {
		this.fromLocalHistory = fromLocalHistory;
	}
}
