/*
 * When its view is clicked, opens the captured shop item through openShopItemDetail on the outer
 * list adapter that the image adapter holds.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class OldFoodShopItemActionListener implements View.OnClickListener {

	final ShopItem item;

	final OldFoodShopListAdapter.ShopItemImageAdapter holder;

	OldFoodShopItemActionListener(
			OldFoodShopListAdapter.ShopItemImageAdapter itemImageAdapter,
			ShopItem shopItem) {
		this.holder = itemImageAdapter;
		this.item = shopItem;
	}

	public void onClick(View v) {
		this.holder.outer.openShopItemDetail(item);
	}
}
