/*
 * Hands the shop item carried by its banner to TabHomeFragement.buyDirectly on each tap; the
 * fragment and banner are fixed when the listener is built.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Banner;

/**
 * Buys the item of an item banner at once.
 */
class BuyDirectListener implements View.OnClickListener {

	final TabHomeFragement fragment;
	final Banner banner;

	BuyDirectListener(TabHomeFragement fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View view) {
		fragment.buyDirectly(banner.getShopItem());
	}
}
