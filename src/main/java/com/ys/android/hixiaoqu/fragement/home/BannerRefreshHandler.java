package com.ys.android.hixiaoqu.fragement.home;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner gallery on to the next banner, back to the first after the last, then
 * schedules the next refresh.
 */
class BannerRefreshHandler extends Handler {

	final NewHomeCategoryFragement fragment;

	BannerRefreshHandler(NewHomeCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.bannerGallery != null && fragment.bannerGallery.getCount() > 0) {
			fragment.bannerIndex = (fragment.bannerIndex + 1) % fragment.bannerGallery.getCount();
			fragment.bannerGallery.setSelection(fragment.bannerIndex);
		}
		fragment.scheduleBannerRefresh();
	}
}
