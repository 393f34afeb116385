package com.ys.android.hixiaoqu.order;

/**
 * Query holder of the recipe screens. RecipeService reads its fields as the request arguments:
 * name is the city id, phone the user id, address the parent category, quantity the category id,
 * remark the page number, date the page size, price the search keyword, latLng the user's place,
 * note the sort type and code the item category.
 */
public class OrderForm {

	private String name;
	private String phone;
	private String address;
	private String quantity;
	private String price;
	private String date;
	private String remark;
	private String note;
	private String code;
	private String latLng;

	public OrderForm() {
	}

	/**
	 * @param date page size
	 * @param remark page number
	 */
	public OrderForm(String date, String remark) {
		this.date = date;
		this.remark = remark;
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

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLatLng() {
		return latLng;
	}

	public void setLatLng(String latLng) {
		this.latLng = latLng;
	}
}
