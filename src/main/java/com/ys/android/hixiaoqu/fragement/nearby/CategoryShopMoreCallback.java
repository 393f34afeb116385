package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * Next-page callback for the location search. The result is appended to the current shops list,
 * which is then rebound to the adapter.
 */
class CategoryShopMoreCallback implements ListCallback<Shop>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopMoreCallback(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<Shop> result) {
		// if there's no more data and the list view durin touched
		// slide down,it will try get more data from the server,so
		// check the array length from server,if it's zero,show warning
		// msg
		if(result.size()==0){
			fragment.pageNumber--;
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
		}
		// An empty result still runs these steps, which leaves the list unchanged and ends the
		// pull.
		fragment.pageShops = result;
		fragment.shops.addAll(fragment.pageShops);
		fragment.adapter.setItems(fragment.shops);
		fragment.adapter.notifyDataSetChanged();
		fragment.pullListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer failedType) {
		fragment.pullListView.onRefreshComplete();;
	}

}
