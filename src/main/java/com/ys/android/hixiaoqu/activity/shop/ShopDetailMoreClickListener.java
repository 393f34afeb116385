package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ShopDetailMoreClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	ShopDetailMoreClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping this button adds the item to favorites.
		activity.addFavorite();
	}
}
