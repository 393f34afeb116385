package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Stores the recommended items returned for the fragment and fills them when present; failures are
 * ignored.
 */
class ShopItemListCallback implements ListCallback<ShopItem> {
	final ShopItemDetailFragment fragment;

	ShopItemListCallback(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final List<ShopItem> successResult) {
		// Assigned even when null, but the list is only filled for a non-null result.
		fragment.recommendItems = successResult;
		if (fragment.recommendItems != null) {
			fragment.fillRecommendItems();
		}
	}

	@Override
	public void onFailure(final Integer errorCode) {
	}
}
