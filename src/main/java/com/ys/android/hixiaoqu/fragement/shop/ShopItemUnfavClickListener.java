/*
 * Each click removes the shown item from favourites through the detail fragment; the view is
 * ignored.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopItemUnfavClickListener implements View.OnClickListener {
	final ShopItemDetailFragment fragment;

	ShopItemUnfavClickListener(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.unfavoriteItem();
	}
}
