package com.ys.android.hixiaoqu.data.address;

/**
 * Consignee address sent by UserService2 when an address is added, updated or deleted.
 * isDefault holds "True" or "False".
 */
public class AddressRequest {

	private String id;
	private String name;
	private String phone;
	private String address;
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
