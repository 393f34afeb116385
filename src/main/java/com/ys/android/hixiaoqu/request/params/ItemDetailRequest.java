package com.ys.android.hixiaoqu.request.params;

import com.ys.android.hixiaoqu.shop.ItemDetail;

/**
 * Place of a hot-key query for LoadSearchKeysTask, in the ItemDetail fields that
 * SearchIndexFragement fills for the same task: category = cityId, itemSummary = communityId,
 * material = latLng.
 */
public class ItemDetailRequest extends ItemDetail {

	public void setCityId(String cityId) {
		setCategory(cityId);
	}

	public void setCommunityId(String communityId) {
		setItemSummary(communityId);
	}

	public void setLatLng(String latLng) {
		setMaterial(latLng);
	}
}
