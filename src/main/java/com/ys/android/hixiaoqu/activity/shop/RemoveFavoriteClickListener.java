/*
 * Forwards each tap on the remove-favorite button straight to the item detail activity's
 * removeFavorite.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class RemoveFavoriteClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	RemoveFavoriteClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping this button removes the current favorite.
		activity.removeFavorite();
	}
}
