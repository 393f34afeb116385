/*
 * Replaces the old home fragment's shop list with a refreshed page.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopListRefreshCallback implements ListCallback<Shop> {

	final OldHomeCategoryFragement categoryFragment;

	ShopListRefreshCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<Shop> result) {

		categoryFragment.shops.clear();
		categoryFragment.shops = result;
		Log.d("hixiaoqu", "findItfList size is:" + result.size());
		// A full page, whose size equals pageSize, sets loaded to true and rebinds the list at its
		// measured height. A shorter page sets loaded to false and calls loadBaiduShops instead,
		// so with a pageSize of 10, a reply of 7 shops is not bound here.
		if (categoryFragment.shops.size() == categoryFragment.pageSize.intValue()) {

			categoryFragment.loaded = true;

			categoryFragment.shopListAdapter.setItems(categoryFragment.shops);
			categoryFragment.shopListAdapter.notifyDataSetChanged();
			int totalHeight = categoryFragment.measureListViewHeight(categoryFragment.shopListAdapter,
					categoryFragment.recommList);
			categoryFragment.recommList.getLayoutParams().height = totalHeight;
		} else {
			categoryFragment.loaded = false;
			categoryFragment.loadBaiduShops();
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
	}
}
