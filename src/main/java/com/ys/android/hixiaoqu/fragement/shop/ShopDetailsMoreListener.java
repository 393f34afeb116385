package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopDetailsMoreListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsMoreListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        // A click toggles the shop's favourite state.
        fragment.toggleFavorite();
	}
}
