package com.ys.android.hixiaoqu.fragement.home.tab;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Shows the first page of the opened category's items below its banner, at the given top.
 */
class CategoryItemsAtListener implements ListCallback<ShopItem> {

	final TabCategoryFragement fragment;
	final int top;

	CategoryItemsAtListener(TabCategoryFragement fragment, int top) {
		this.fragment = fragment;
		this.top = top;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		fragment.items.clear();
		fragment.items.addAll(result);
		fragment.setupItemList(top);
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "load category items failed: " + errorCode);
	}
}
