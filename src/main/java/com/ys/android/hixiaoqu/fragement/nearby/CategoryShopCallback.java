/*
 * Receives the first page of shops from ShopByCategoryFragement.loadCategoryShops and shows it in
 * the fragment's list. CategoryShopLoadCallback does the same for the community request.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CategoryShopCallback implements ListCallback<Shop>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopCallback(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<Shop> result) {
		// Replaces the fragment's list with the returned page, and later pages are appended to
		// this list.
		fragment.shops = result;
		fragment.adapter.setItems(result);
		fragment.adapter.notifyDataSetChanged();
		fragment.showList();
		fragment.pullListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer failedType) {
		// On failure the previous items stay, but the loading view is still swapped for the list
		// and the pull indicator is closed.
		fragment.showList();
		fragment.pullListView.onRefreshComplete();
	}

}
