/*
 * Models a category tree. Each Category has an id, name, photo address and search key, a list of
 * child categories, optional favourite items, an expand flag, a bundled icon resource and banner
 * text fields. Children are themselves Category objects, so the tree can nest to any depth.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.ArrayList;
import java.util.List;

public class Category {

	private String categoryId;
	private String categoryName;
	private String categoryPhotoUrl;
	private String searchKey;
	/**
	 * Starts as an empty list, so getSubCategorys can be iterated without a null check unless
	 * setSubCategorys replaces it with null.
	 */
	private List<Category> subCategorys = new ArrayList<Category>();
	/**
	 * Unlike subCategorys, this starts null, so callers must check it before use.
	 */
	private List<FavouriteItem> favouriteItems;
	private boolean expand;
	/** Bundled icon of a category the app lists itself (CategoryDataSource); 0 for server categories. */
	private int categoryImgSrc;

	public Category() {
	}

	/**
	 * Leaves every other field at its default: no photo or search key, an empty child list, expand
	 * false and an icon of 0.
	 */
	public Category(String categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryPhotoUrl() {
		return categoryPhotoUrl;
	}

	public void setCategoryPhotoUrl(String categoryPhotoUrl) {
		this.categoryPhotoUrl = categoryPhotoUrl;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public List<Category> getSubCategorys() {
		return subCategorys;
	}

	/**
	 * Stores the given list itself, so later changes to that list show up in this category.
	 */
	public void setSubCategorys(List<Category> subCategorys) {
		this.subCategorys = subCategorys;
	}

	public List<FavouriteItem> getFavouriteItems() {
		return favouriteItems;
	}

	public void setFavouriteItems(List<FavouriteItem> favouriteItems) {
		this.favouriteItems = favouriteItems;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public int getCategoryImgSrc() {
		return categoryImgSrc;
	}

	public void setCategoryImgSrc(int categoryImgSrc) {
		this.categoryImgSrc = categoryImgSrc;
	}

	/** Background image address and the Chinese and English intro lines of a category banner. */
	private String bg;
	private String intro;
	private String introEn;

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIntroEn() {
		return introEn;
	}

	public void setIntroEn(String introEn) {
		this.introEn = introEn;
	}
}
