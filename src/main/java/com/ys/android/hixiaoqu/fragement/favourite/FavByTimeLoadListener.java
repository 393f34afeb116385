package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class FavByTimeLoadListener implements ListCallback<FavouriteItem>{
	final FavByTimeFragement fragment;
	FavByTimeLoadListener(FavByTimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<FavouriteItem> result) {
		// An empty page means there is no more data, so the page number steps back and the next
		// load-more asks for the same page again.
		if (result.size() == 0) {
			fragment.pageNumber--;
			fragment.showToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
		}
		fragment.pendingItems = result;
		fragment.favouriteItems.addAll(fragment.pendingItems);
		fragment.favouriteAdapter.setFavourites(fragment.favouriteItems);
		fragment.favouriteAdapter.notifyDataSetChanged();
		fragment.refreshList.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer message) {
		// Ends the refresh indicator. The page number that was already advanced steps back, so the
		// next load-more asks for the same page again.
		fragment.pageNumber--;
		fragment.refreshList.onRefreshComplete();
	}
}
