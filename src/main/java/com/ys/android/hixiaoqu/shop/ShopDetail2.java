package com.ys.android.hixiaoqu.shop;

/**
 * Call record reported by ShopOperateTask2: title is the user id, category the shop id, region the
 * dialled number, image the community id, owner the city id and phone the location.
 */
public class ShopDetail2 {

	private String title;
	private String image;
	private String category;
	private String region;
	private String owner;
	private String phone;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
