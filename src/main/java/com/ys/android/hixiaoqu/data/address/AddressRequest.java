/*
 * A plain mutable holder. Each field stays null, or 0 for addressLevel, until its setter runs, and
 * getters return exactly what was set, with no checks or conversion. One class serves both the
 * address requests and the region list, so a caller fills only the fields its request reads.
 * districtId, validateCode and location can be set but have no getter here.
 */
package com.ys.android.hixiaoqu.data.address;

import com.ys.android.hixiaoqu.modal.Location;

/**
 * Consignee address sent by UserService when an address is added, updated or deleted.
 * isDefault holds "True" or "False". The region list of CityDataService.getAreas reads the level,
 * the parent province or city and the page.
 */
public class AddressRequest {

	private String id;
	private String name;
	private String phone;
	private String address;
	private String isDefault;
	private String provinceId;
	private String cityId;
	private String districtId;
	private String validateCode;
	private Location location;
	/**
	 * A primitive int, so an unset level reads as 0 rather than null, unlike the String fields.
	 */
	private int addressLevel;
	/**
	 * Page index and size are Strings, so a caller turns numbers into text before setting them,
	 * for example "1" and "20".
	 */
	private String pageIndex;
	private String pageSize;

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

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public int getAddressLevel() {
		return addressLevel;
	}

	public void setAddressLevel(int addressLevel) {
		this.addressLevel = addressLevel;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
