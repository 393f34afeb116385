/*
 * Handles the loaded shop item. The loading dialog is dismissed in either case. A non-null item is
 * stored, its shop id copied, the item page loaded and a view-history entry recorded, in that
 * order.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopItemLoadCallback implements ResultCallback<ShopItem> {
	final WebViewShopItemDetailActivity activity;

	ShopItemLoadCallback(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShopItem result) {
		activity.dismissLoadingDialog();
		if (result != null) {
			// Setting shopItem is what lets the buy, add-to-cart, share and chat handlers act,
			// since each one checks it for null.
			activity.shopItem = result;
			activity.shopId = activity.shopItem.getShopId();
			activity.loadItemWeb();
			activity.recordViewHistory();
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.dismissLoadingDialog();
	}
}
