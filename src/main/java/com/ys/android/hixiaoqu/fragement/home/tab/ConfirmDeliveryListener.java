package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Once the user accepts that the item is not delivered to the current city, it is bought anyway.
 */
class ConfirmDeliveryListener implements DialogCallback {

	final TabHomeFragement fragment;
	final ShopItem item;

	ConfirmDeliveryListener(TabHomeFragement fragment, ShopItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		fragment.buyWithCart(item);
	}
}
