/*
 * Supplies banners to the old home fragment's banner pager. A null list or a failure falls back to
 * createDefaultBanners, and either way the adapter is refreshed. Only a successful reply reveals
 * the pager, with a 300 ms scale-up animation.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class HomeBannerCallback implements ListCallback<Banner> {

	final OldHomeCategoryFragement categoryFragment;

	HomeBannerCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<Banner> result) {
		if (result != null) {
			categoryFragment.banners = result;
		} else {
			categoryFragment.banners = categoryFragment.createDefaultBanners();
		}
		categoryFragment.bannerAdapter.setBanners(categoryFragment.banners);
		categoryFragment.bannerAdapter.notifyDataSetChanged();

		// Scales both axes from 0.1 to 1.0; with no pivot given, the pager grows from its top-left
		// corner.
		Animation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
		animation.setDuration(300);
		categoryFragment.bannerPager.setAnimation(animation);
		categoryFragment.bannerPager.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(Integer errorCode) {
		categoryFragment.banners = categoryFragment.createDefaultBanners();
		categoryFragment.bannerAdapter.setBanners(categoryFragment.banners);
		categoryFragment.bannerAdapter.notifyDataSetChanged();

	}

}
