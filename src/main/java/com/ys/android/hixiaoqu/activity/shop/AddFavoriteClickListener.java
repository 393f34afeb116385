/*
 * Forwards a tap on its view to the item detail activity's addFavorite, keeping no state of its
 * own.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class AddFavoriteClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	AddFavoriteClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addFavorite();
	}
}
