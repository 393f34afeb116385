package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most bannerLimit of the loaded banners with their dots; without banners the banner
 * area is hidden. The progress bar goes away either way.
 */
class BannerLoadCallback implements ListCallback<Banner> {

	final NewHomeCategoryFragement fragment;

	BannerLoadCallback(NewHomeCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Banner> result) {
		if (result != null) {
			fragment.banners = result.size() > fragment.bannerLimit
					? new ArrayList<Banner>(result.subList(0, fragment.bannerLimit)) : result;
			fragment.bannerAdapter.setBanners(fragment.banners);
			fragment.bannerAdapter.notifyDataSetChanged();
			fragment.bannerIndex = 0;
			fragment.rebuildIndicators();
			fragment.bannerRoot.setVisibility(fragment.banners.isEmpty() ? View.GONE : View.VISIBLE);
		}
		fragment.bannerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Integer errorCode) {
		fragment.bannerProgress.setVisibility(View.GONE);
	}
}
