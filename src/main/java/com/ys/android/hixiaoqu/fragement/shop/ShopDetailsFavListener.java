/*
 * Passes each click on its view to the shop details fragment's toggleFavorite. The listener keeps
 * no state beyond the fragment reference.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopDetailsFavListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsFavListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        // A click toggles the shop's favourite state.
        fragment.toggleFavorite();
	}
}
