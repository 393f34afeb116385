/*
 * Holds one favourite of the user: the shop, and for item favourites also the item and its
 * category and sub-category, by code and name. FavRecipeItem extends it with a recipe page and
 * category names. Every field is a reference type, so each getter returns null until its value is
 * set.
 */
package com.ys.android.hixiaoqu.modal;

public class FavouriteItem {

	/**
	 * The kind of favourite, kept as a String with no check of its value in this class.
	 */
	private String favType;
	private String shopId;
	private String shopName;
	private String shopDesc;
	private String itemId;
	private String itemName;
	private String categoryCode;
	private String categoryName;
	private String subCategoryCode;
	private String subCategoryName;
	private String sendFlag;
	/**
	 * Boxed Long, so it is null when no creation time was set, and unboxing it without a check
	 * would throw.
	 */
	private Long createTime;
	/**
	 * This field and the four below it have getters but no setters in this class.
	 */
	private String shopPhotoUrl;
	private String itemPhotoUrl;
	private String itemCategoryId;
	/**
	 * A String rather than a boolean, so no conversion or default is applied to it here.
	 */
	private String isFromBaiduLbs;
	private String dataSrc;

	public String getFavType() {
		return favType;
	}

	public void setFavType(String favType) {
		this.favType = favType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSubCategoryCode() {
		return subCategoryCode;
	}

	public void setSubCategoryCode(String subCategoryCode) {
		this.subCategoryCode = subCategoryCode;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public String getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public String getItemPhotoUrl() {
		return itemPhotoUrl;
	}

	public String getItemCategoryId() {
		return itemCategoryId;
	}

	public String getIsFromBaiduLbs() {
		return isFromBaiduLbs;
	}

	public String getDataSrc() {
		return dataSrc;
	}
}
