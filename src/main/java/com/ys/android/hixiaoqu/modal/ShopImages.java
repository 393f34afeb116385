/*
 * Links a shop id to two String arrays, shopPhotoUrls and images. Both stay null until set, and
 * the setters and getters pass the same array references through without copying them.
 */
package com.ys.android.hixiaoqu.modal;

public class ShopImages {

	private String shopId;
	private String[] shopPhotoUrls;
	private String[] images;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public String[] getShopPhotoUrls() {
		return shopPhotoUrls;
	}

	public void setShopPhotoUrls(String[] shopPhotoUrls) {
		this.shopPhotoUrls = shopPhotoUrls;
	}

}
