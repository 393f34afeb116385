/*
 * Forwards a click on a shop item to the index tab fragment's openShopItemDetail, and ignores the
 * click when no item was given.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class ShopItemActionListener implements View.OnClickListener {

	final IndexTabFragement indexFragment;
	final ShopItem shopItem;

	ShopItemActionListener(IndexTabFragement fragement, ShopItem shopItem) {
		this.indexFragment = fragement;
		this.shopItem = shopItem;
	}

	@Override
	public void onClick(View v) {
		if (shopItem != null) {
			indexFragment.openShopItemDetail(shopItem);
		}
	}
}
