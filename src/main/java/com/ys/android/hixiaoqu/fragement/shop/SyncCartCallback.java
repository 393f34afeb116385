package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * With the user's cart from the server, the items of the local cart table are added to it next;
 * the list is then shown.
 */
class SyncCartCallback implements ListCallback<ShoppingCartItem> {

	final NewShoppingCartFragment fragment;

	SyncCartCallback(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<ShoppingCartItem> result) {
		if (result != null) {
			fragment.cartItems = result;
		}
		fragment.loadCartFromDb();
	}

	@Override
	public void onFailure(Integer errorCode) {
		fragment.refreshCartList();
	}
}
