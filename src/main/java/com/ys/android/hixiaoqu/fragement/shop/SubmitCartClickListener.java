/*
 * Runs on the cart's checkout tap. The tap is logged first, then the fragment's checkedCount
 * decides whether to go on. The filtered list is stored before the activity starts, so it is in
 * place when the new screen is launched.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.SubmitShoppingCartActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks out the checked items: they go to the order screen through the application object.
 * With nothing checked only a hint shows.
 */
class SubmitCartClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	SubmitCartClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NewShoppingCartFragment.recordTapLogFor(fragment, "", "结算");
		// checkedCount is kept by the fragment and not recounted here. If it is nonzero but no
		// item's flag is "True", an empty list is still passed on.
		if (fragment.checkedCount == 0) {
			fragment.showToast(ResourceUtils.getText(fragment.getActivity(), R.string.select_shopping_cart_items));
			return;
		}
		List<ShoppingCartItem> checkedItems = new ArrayList<ShoppingCartItem>();
		for (ShoppingCartItem item : fragment.cartItems) {
			// The literal comes first, so an item whose flag is null is skipped instead of
			// throwing. A flag spelled "true" in another case is skipped too.
			if ("True".equals(item.getIsChecked())) {
				checkedItems.add(item);
			}
		}
		HiXiaoQuApplication.getInstance().setCartItems(checkedItems);
		Intent intent = new Intent();
		// buyType is read from a static field of the fragment class, not from this fragment
		// instance.
		intent.putExtra("buy_type", NewShoppingCartFragment.buyType);
		intent.setClass(fragment.getActivity(), SubmitShoppingCartActivity.class);
		fragment.startActivity(intent);
	}
}
