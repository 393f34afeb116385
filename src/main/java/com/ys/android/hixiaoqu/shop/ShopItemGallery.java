/*
 * Holds one upload batch for a shop item: the owner's user and shop ids, the item id, and two
 * photo lists, one of which requestCode selects. Both lists start as null, and the setters keep
 * the caller's list itself, so later changes to that list show up here.
 */
package com.ys.android.hixiaoqu.shop;

import com.ys.android.hixiaoqu.modal.ShopItemPhoto;
import java.util.ArrayList;

/**
 * Photos of a shop item to upload: photos or filePaths (file names in the crop folder), chosen by
 * requestCode (100 or 101).
 */
public class ShopItemGallery {

	private String userId;
	private String shopId;
	private String itemId;
	/**
	 * A boxed Integer, so it is null until set, and unboxing it for a comparison would then throw
	 * a NullPointerException.
	 */
	private Integer requestCode;
	private ArrayList<String> filePaths;
	private ArrayList<ShopItemPhoto> photos;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Integer getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(Integer requestCode) {
		this.requestCode = requestCode;
	}

	public ArrayList<String> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(ArrayList<String> filePaths) {
		this.filePaths = filePaths;
	}

	public ArrayList<ShopItemPhoto> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<ShopItemPhoto> photos) {
		this.photos = photos;
	}
}
