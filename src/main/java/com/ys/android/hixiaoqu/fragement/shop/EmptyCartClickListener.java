package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * The delete icon asks before the checked items are removed from the cart.
 */
class EmptyCartClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	EmptyCartClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NewShoppingCartFragment.recordTapLogFor(fragment, "", "清空购物车");
		fragment.confirmClearCart();
	}
}
