/*
 * Click listener that passes each click to the main activity's openShoppingCart, ignoring the
 * clicked view.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 点击打开购物车
 */
class OpenShoppingCartClickListener implements View.OnClickListener {

	final MainActivity activity;

	OpenShoppingCartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openShoppingCart();
	}

}
