package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class BuyNowClickListener implements View.OnClickListener {

	final WebViewShopItemDetailActivity activity;

	BuyNowClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Buy now runs only once an item has loaded. Earlier taps do nothing.
		if (activity.shopItem != null) {
			activity.onBuyDirectClick();
		}
	}

}
