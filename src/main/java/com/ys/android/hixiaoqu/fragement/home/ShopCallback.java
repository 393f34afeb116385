/*
 * Binds a loaded shop list to the old home fragment's recommendation list.
 */
package com.ys.android.hixiaoqu.fragement.home;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopCallback implements ListCallback<Shop> {

	final OldHomeCategoryFragement categoryFragment;
	ShopCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<Shop> result) {
		categoryFragment.shops = result;
		categoryFragment.shopListAdapter.setItems(categoryFragment.shops);
		// The measurement needs the adapter to hold the shops already, which is why setItems comes
		// first; the height is fixed before the adapter is attached.
		int totalHeight = categoryFragment.measureListViewHeight(categoryFragment.shopListAdapter,
				categoryFragment.recommList);
		categoryFragment.recommList.getLayoutParams().height = totalHeight;
		categoryFragment.recommList.setAdapter(categoryFragment.shopListAdapter);
	}

	@Override
	public void onFailure(Integer errorCode) {
	}
}
