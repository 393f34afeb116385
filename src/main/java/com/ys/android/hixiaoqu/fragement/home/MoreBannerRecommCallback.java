/*
 * Appends a further page of banner recommendations to the index tab's list and attaches only the
 * new items.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class MoreBannerRecommCallback implements ListCallback<ShopItem> {

	final IndexTabFragement indexFragment;

	MoreBannerRecommCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		if (result != null && indexFragment.isAdded()) {
			// addAll needs bannerRecommItems to be set already, as the initial banner load does.
			indexFragment.bannerRecommItems.addAll(result);
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] findMoreBannerRecomm size:"
					+ indexFragment.bannerRecommItems.size());
			// An empty page steps page back by one, as a failure does; if page was 3, it becomes
			// 2.
			if (result.size() == 0) {
				indexFragment.page--;
				indexFragment.hideBottomLoading();

			} else {
				indexFragment.attachBannerRecomms(false, result);
			}
		}
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "findMoreBannerRecomm exception");
		indexFragment.page--;
		indexFragment.isLoading = false;
		indexFragment.hideBottomLoading();

	}
}
