package com.ys.android.hixiaoqu.data.request;

import com.ys.android.hixiaoqu.shop.ItemDetail;

/**
 * Query of a category's items for ShopItemTask of type "ByCategory": page size, page, city and
 * category go into the ItemDetail fields that ShopService.getRecommendedItems sends (itemId = ps,
 * itemName = pn, category = cityId, supplier = itemCategoryId). The sort, delivery and search
 * types are kept with the query; that item query of the server takes no such values.
 */
public class ItemDetailRequest extends ItemDetail {

	private String sortType;
	private String deliveryType;
	private String searchType;

	public ItemDetailRequest(String pageSize, String pageNo) {
		setItemId(pageSize);
		setItemName(pageNo);
	}

	public void setCityId(String cityId) {
		setCategory(cityId);
	}

	public void setCategoryId(String categoryId) {
		setSupplier(categoryId);
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
