package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

/**
 * The select-all box checks or unchecks every item; the adapter's observer then counts the totals
 * again.
 */
class ToggleAllClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	ToggleAllClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		String checked = fragment.selectAllBox.isChecked() ? "True" : "False";
		for (ShoppingCartItem item : fragment.cartItems) {
			item.setIsChecked(checked);
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
