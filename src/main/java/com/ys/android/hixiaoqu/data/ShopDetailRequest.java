package com.ys.android.hixiaoqu.data;

/**
 * Generic request holder handed to many tasks and services. Each caller decides what each field
 * carries; for example ShopService.getShopComments reads the shop id from avatarUrl and the paging
 * values from name and token.
 */
public class ShopDetailRequest {

	private String avatarUrl;
	private String name;
	private String phone;
	private String token;
	private String[] ids;
	private String[] roles;

	public ShopDetailRequest() {
	}

	/**
	 * A paged request: the page size goes in token and the page number in name, where the comment
	 * queries read them.
	 */
	public ShopDetailRequest(String token, String name) {
		this.token = token;
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	public String[] getRoles() {
		return roles;
	}

	public void setRoles(String[] roles) {
		this.roles = roles;
	}
}
