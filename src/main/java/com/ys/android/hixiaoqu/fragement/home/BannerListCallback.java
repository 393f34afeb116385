/*
 * Fills the index tab's banner gallery from a loaded banner list. A non-empty list is bound to the
 * adapter, the indicators are rebuilt, the first banner is selected, the layout is shown and auto
 * refresh is scheduled. An empty list hides the banner layout.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class BannerListCallback implements ListCallback<Banner> {

	final IndexTabFragement indexFragment;

	BannerListCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<Banner> result) {
		if (result != null) {
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] banners size:" + result.size());
			indexFragment.banners = result;
			if (indexFragment.banners.size() > 0) {
				Log.d("hixiaoqu", "[banners size>0]");
				indexFragment.bannerAdapter.setBanners(indexFragment.banners);
				indexFragment.bannerAdapter.notifyDataSetChanged();
				indexFragment.bannerGallery.setAdapter(indexFragment.bannerAdapter);
				indexFragment.rebuildIndicators();
				indexFragment.bannerGallery.setSelection(0);
				indexFragment.bannerLayout.setVisibility(View.VISIBLE);
				indexFragment.scheduleRefresh();
			} else {
				Log.d("hixiaoqu", "[banners hide]");
				indexFragment.bannerLayout.setVisibility(View.GONE);
			}
		}
		// Progress is hidden on every success, including a null result, which leaves the banner
		// layout as it was.
		indexFragment.hideProgress();
	}

	@Override
	public void onFailure(Integer errorCode) {
		indexFragment.hideProgress();
		indexFragment.bannerLayout.setVisibility(View.VISIBLE);
	}
}
