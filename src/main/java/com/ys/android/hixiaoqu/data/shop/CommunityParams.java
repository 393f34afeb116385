package com.ys.android.hixiaoqu.data.shop;

/**
 * Community query of CityDataService: name is the page size, address the page number, phone and
 * email the latitude and longitude, rating the distance and note the search keyword.
 */
public class CommunityParams {

	private String name;
	private String address;
	private String phone;
	private String email;
	private int rating;
	private String note;

	public CommunityParams(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public CommunityParams(String name, String address, String phone, String email, int rating) {
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.email = email;
		this.rating = rating;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
