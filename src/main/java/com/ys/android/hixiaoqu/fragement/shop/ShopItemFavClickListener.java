/*
 * Each click favourites the item shown by the detail fragment; the clicked view is not read.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopItemFavClickListener implements View.OnClickListener {
	final ShopItemDetailFragment fragment;

	ShopItemFavClickListener(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.favoriteItem();
	}
}
