/*
 * Appends a further page of recommended shop items to the index tab, attaching only the new items
 * while the fragment is attached.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class MoreRecommCallback implements ListCallback<ShopItem> {

	final IndexTabFragement indexFragment;

	MoreRecommCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (result != null) {
			if (indexFragment.isAdded()) {
				indexFragment.recommItems.addAll(result);
				indexFragment.attachRecomms(false, result);
			}
			// An empty page or a failure steps pageNumber back by one and hides the bottom
			// spinner; a non-empty page only clears isLoading.
			if (result.size() == 0) {
				indexFragment.pageNumber--;
				indexFragment.hideBottomLoading();
			}
		}
		indexFragment.isLoading = false;
	}

	@Override
	public void onFailure(Integer errorCode) {
		indexFragment.pageNumber--;
		Log.d("hixiaoqu", "findMoreRecomm exception");
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}
}
