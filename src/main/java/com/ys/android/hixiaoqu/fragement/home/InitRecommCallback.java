/*
 * Stores the first page of recommended shop items on the index tab and attaches them with the
 * first-page flag set. The loading state is cleared on success and on failure.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class InitRecommCallback implements ListCallback<ShopItem> {

	final IndexTabFragement indexFragment;

	InitRecommCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (result != null) {
			// The list is stored even when the fragment is detached; only attaching it to the view
			// waits on isAdded.
			indexFragment.recommItems = result;
			Log.d("hixiaoqu", "[itf data:cityId]:" + indexFragment.location.getCityId());
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] findInitRecomm size:" + result.size());
			if (indexFragment.isAdded()) {
				indexFragment.attachRecomms(true, indexFragment.recommItems);
			}
		}
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}

	@Override
	public void onFailure(Integer errorCode) {
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}
}
