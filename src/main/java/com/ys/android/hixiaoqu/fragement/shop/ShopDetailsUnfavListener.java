/*
 * Passes each click on its view to the shop details fragment's cancelFavorite method. The listener
 * holds only the fragment reference it was built with.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class ShopDetailsUnfavListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsUnfavListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        // A click reloads the shop's comments.
        fragment.cancelFavorite();
	}

}
