package com.ys.android.hixiaoqu.fragement.home;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Lays out the recommended items in the home grid. On failure the grid stays as it is.
 */
class RecommendLoadCallback implements ListCallback<ShopItem> {

	final NewHomeCategoryFragement fragment;

	RecommendLoadCallback(NewHomeCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (result != null) {
			fragment.shopItems = result;
			fragment.addShopItemViews();
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
	}
}
