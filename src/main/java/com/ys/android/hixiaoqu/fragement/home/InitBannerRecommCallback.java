/*
 * Installs the first page of banner recommendations on the index tab while the fragment is
 * attached, and attaches them only when the list is non-empty.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class InitBannerRecommCallback implements ListCallback<ShopItem> {

	final IndexTabFragement indexFragment;

	InitBannerRecommCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (result != null && indexFragment.isAdded()) {
			indexFragment.bannerRecommItems = result;
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] findInitBannerRecomm size:" + result.size());
			if (result.size() > 0) {
				indexFragment.attachBannerRecomms(true, result);
			}
		} else {
			Log.d("hixiaoqu", "findInitBannerRecomm is null");
		}
		// Both success and failure clear isLoading and hide the bottom spinner, so the flag and
		// the spinner are reset whatever the reply.
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}

	@Override
	public void onFailure(Integer errorCode) {
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}

}
