package com.ys.android.hixiaoqu.fragement.home.tab;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Replaces the grid's items with the first page loaded for a new sort or filter; paging starts
 * over.
 */
class CategoryItemsListener implements ListCallback<ShopItem> {

	final TabCategoryFragement fragment;

	CategoryItemsListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		fragment.adapter.clear();
		fragment.adapter.addAll(result);
		fragment.adapter.notifyDataSetChanged();
		fragment.pageNumber = fragment.pageStart;
		fragment.loadingMore = false;
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "reload category items failed: " + errorCode);
	}
}
