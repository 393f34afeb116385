package com.ys.android.hixiaoqu.data.request;

import com.ys.android.hixiaoqu.shop.ItemDetail;

/**
 * Query of a category's items for ShopItemTask of type "ByCategory": the city, category and page
 * go into the ItemDetail fields that ShopService.getRecommendedItems sends (category = cityId,
 * supplier = itemCategoryId, itemName = pn, itemId = ps). The sort, filter, search type and
 * keyword are kept with the query; that item query of the server takes no such values.
 */
public class ItemListParam extends ItemDetail {

	/** One page holds 20 items, the fragments' default page size. */
	private static final String PAGE_SIZE = "20";

	private String sortType;
	private String filterType;
	private String searchType;
	private String keyword;

	public ItemListParam(String cityId, String pageNo) {
		setCategory(cityId);
		setItemName(pageNo);
		setItemId(PAGE_SIZE);
	}

	public void setCategoryId(String categoryId) {
		setSupplier(categoryId);
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
