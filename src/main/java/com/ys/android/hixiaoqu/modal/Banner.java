/*
 * Describes one banner: title, image and content addresses, a content type, the shop and item it
 * points to with the item's name, a priority, a default flag and an attached ShopItem. The values
 * are plain fields reached through accessors, with no checks.
 */
package com.ys.android.hixiaoqu.modal;

public class Banner {

	private String title;
	private String photoUrl;
	private String contentUrl;
	private String contentType;
	private String shopId;
	private String shopItemId;
	private String shopItemName;
	/**
	 * priority is a boxed Integer, so it is null when unset, and unboxing it then throws a
	 * NullPointerException.
	 */
	private Integer priority;
	/** The banner the app shows when none is loaded. */
	private boolean isDefault;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(String shopItemId) {
		this.shopItemId = shopItemId;
	}

	public String getShopItemName() {
		return shopItemName;
	}

	public void setShopItemName(String shopItemName) {
		this.shopItemName = shopItemName;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * Writes the isDefault field. The setter name drops the "is" prefix of the field.
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/** The item an "Item" banner sells, with its price. */
	private ShopItem shopItem;

	/**
	 * Null for a banner that has no item attached.
	 */
	public ShopItem getShopItem() {
		return shopItem;
	}
}
