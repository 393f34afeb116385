package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Banner;

/**
 * Opens what a vertical banner points at; logged under the home page's code 3000.
 */
class VerticalBannerClickListener implements View.OnClickListener {

	final TabHomeFragement fragment;
	final Banner banner;

	VerticalBannerClickListener(TabHomeFragement fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View view) {
		fragment.onBannerClick(banner, 3000);
	}
}
