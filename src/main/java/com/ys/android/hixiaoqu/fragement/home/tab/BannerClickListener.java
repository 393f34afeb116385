package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Banner;

/**
 * Opens what an item banner of the top row points at; logged under the home page's code 3000.
 */
class BannerClickListener implements View.OnClickListener {

	final TabHomeFragement fragment;
	final Banner banner;

	BannerClickListener(TabHomeFragement fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View view) {
		fragment.onBannerClick(banner, 3000);
	}
}
