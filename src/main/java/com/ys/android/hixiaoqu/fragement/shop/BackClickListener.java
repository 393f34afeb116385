package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Back arrow of the cart page, shown when an activity hosts it: closes that activity.
 */
class BackClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	BackClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.isAdded()) {
			fragment.getActivity().finish();
		}
	}
}
