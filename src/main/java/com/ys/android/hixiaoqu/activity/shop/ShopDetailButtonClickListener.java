package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ShopDetailButtonClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	ShopDetailButtonClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping this button removes the current favorite.
		activity.removeFavorite();
	}
}
