/*
 * Starts add-to-cart from the detail screen and passes the add-to-cart layout, but only once the
 * shop item has loaded; earlier taps do nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	ItemActionClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shopItem != null) {
			activity.onAddToCartClick(activity.addToCartLayout);
		}
	}

}
