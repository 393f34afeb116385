/*
 * Mutable holder for the favourite requests, with no checks or conversion in any setter. Every
 * field is a String that starts as null, except paid, which is a boolean that starts as false. One
 * object can carry a status check, an add or delete, or a page of the list, so which fields matter
 * depends on the request being built.
 */
package com.ys.android.hixiaoqu.net.shop;

/**
 * Favourite request of ShopService: status, add, delete and the favourites list. paid tells
 * FavoriteTask to add (true) or delete (false).
 */
public class FavouriteRequest {

	private String userId;
	private String favType;
	private String favObjId;
	private String favId;
	/**
	 * This is text rather than a boolean, so callers set its string form and whatever they pass is
	 * stored as given.
	 */
	private String isFromBaiduLbs;
	private String dataSrc;
	private String name;
	private String byType;
	private String categoryId;
	private String itemCategoryId;
	/**
	 * Page number and page size are kept as Strings, so a caller building a list query passes them
	 * already formatted.
	 */
	private String pageNo;
	private String pageSize;
	/**
	 * A primitive that defaults to false, so a request built without setPaid takes the delete
	 * branch.
	 */
	private boolean paid;
	private String itemId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFavType() {
		return favType;
	}

	public void setFavType(String favType) {
		this.favType = favType;
	}

	public String getFavObjId() {
		return favObjId;
	}

	public void setFavObjId(String favObjId) {
		this.favObjId = favObjId;
	}

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public String getIsFromBaiduLbs() {
		return isFromBaiduLbs;
	}

	public void setIsFromBaiduLbs(String isFromBaiduLbs) {
		this.isFromBaiduLbs = isFromBaiduLbs;
	}

	public String getDataSrc() {
		return dataSrc;
	}

	public void setDataSrc(String dataSrc) {
		this.dataSrc = dataSrc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getByType() {
		return byType;
	}

	public void setByType(String byType) {
		this.byType = byType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemCategoryId() {
		return itemCategoryId;
	}

	public void setItemCategoryId(String itemCategoryId) {
		this.itemCategoryId = itemCategoryId;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
