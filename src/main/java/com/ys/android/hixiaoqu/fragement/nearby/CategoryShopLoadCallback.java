/*
 * Receives the first page of nearby shops from ShopByCategoryFragement.loadNearbyShops when the
 * user has a community, and shows it the same way CategoryShopCallback does.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CategoryShopLoadCallback implements ListCallback<Shop>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopLoadCallback(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<Shop> result) {
		// Sets shops to the returned list, and CategoryShopNextPageCallback later appends to it.
		fragment.shops = result;
		fragment.adapter.setItems(result);
		fragment.adapter.notifyDataSetChanged();
		fragment.showList();
		fragment.pullListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer failedType) {
		// On failure the previous items stay, but the loading view is still swapped for the list
		// and the refresh is ended.
		fragment.showList();
		fragment.pullListView.onRefreshComplete();
	}

}
