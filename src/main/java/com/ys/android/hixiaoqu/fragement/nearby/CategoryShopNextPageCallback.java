/*
 * Appends a further page of nearby shops, requested by
 * ShopByCategoryFragement.loadMoreNearbyShops, to the shown list and ends the pull-up refresh.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class CategoryShopNextPageCallback implements ListCallback<Shop>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopNextPageCallback(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<Shop> result) {
		// loadMoreNearbyShops raised pageNumber before the request, and an empty page lowers it
		// again. For example, 2 becomes 3 and goes back to 2, so the next pull asks for page 3
		// again. A no-more-data toast is also shown.
		if(result.size()==0){
			fragment.pageNumber--;
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
		}
		// The adapter is given the whole accumulated list, not only the new page.
		fragment.pageShops = result;
		fragment.shops.addAll(fragment.pageShops);
		fragment.adapter.setItems(fragment.shops);
		fragment.adapter.notifyDataSetChanged();
		fragment.pullListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer failedType) {
		fragment.pullListView.onRefreshComplete();
	}

}
