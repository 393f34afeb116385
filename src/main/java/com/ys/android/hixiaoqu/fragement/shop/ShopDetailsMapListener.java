/*
 * Passes each click on the view it is attached to straight to the shop details fragment's openMap,
 * keeping no state of its own.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopDetailsMapListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsMapListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        // A click opens the map.
        fragment.openMap();
	}

}
