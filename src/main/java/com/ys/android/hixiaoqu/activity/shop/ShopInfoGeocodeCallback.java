/*
 * Handles a Baidu geocoding result as the step before the shop info update. A result with a
 * location writes its lat and lng as strings onto the shop. Success and failure alike then send
 * the update request, so a failed lookup leaves the shop's earlier coordinates in place.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.baidu.BaiduGeocodeResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopInfoGeocodeCallback implements ResultCallback<BaiduGeocodeResult> {
	final EditMyShopInfoActivity activity;

	ShopInfoGeocodeCallback(EditMyShopInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaiduGeocodeResult result) {
		if (result != null && result.getLocation() != null) {
			activity.shop.setLat(result.getLocation().getLat().toString());
			activity.shop.setLng(result.getLocation().getLng().toString());
		}
		activity.updateShop(activity.buildUpdateRequest());
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.updateShop(activity.buildUpdateRequest());
	}
}
