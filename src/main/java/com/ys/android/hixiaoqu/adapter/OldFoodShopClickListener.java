/*
 * When its view is clicked, opens the shop captured at bind time through the adapter's
 * openShopInfo.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;

class OldFoodShopClickListener implements View.OnClickListener {

	final OldFoodShopListAdapter adapter;

	final Shop shop;

	OldFoodShopClickListener(OldFoodShopListAdapter shopAdapter, Shop s) {
		this.adapter = shopAdapter;
		this.shop = s;
	}

	public void onClick(View v) {
		this.adapter.openShopInfo(this.shop);
	}
}
