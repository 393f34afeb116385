/*
 * Click handler bound to one shop's view in the list: a click opens that shop's info through the
 * adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;

class OldFoodShopTopClickListener implements View.OnClickListener {

	final OldFoodShopListAdapter adapter;

	final Shop shop;

	OldFoodShopTopClickListener(OldFoodShopListAdapter shopAdapter,
			Shop shopParam) {
		this.adapter = shopAdapter;
		this.shop = shopParam;
	}

	public void onClick(View v) {
		this.adapter.openShopInfo(this.shop);
	}
}
