package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Appends the next page to the grid. An empty page means there are no more, so paging stays
 * stopped; a failed page can be asked for again.
 */
class MoreItemsListener implements ListCallback<ShopItem> {

	final TabCategoryFragement fragment;

	MoreItemsListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (!result.isEmpty()) {
			fragment.adapter.addAll(result);
			fragment.adapter.notifyDataSetChanged();
			fragment.loadingMore = false;
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
		fragment.pageNumber = fragment.pageNumber - 1;
		fragment.loadingMore = false;
	}
}
