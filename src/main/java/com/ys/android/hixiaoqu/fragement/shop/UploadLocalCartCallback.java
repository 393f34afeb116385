package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.ShoppingCartDao;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Once the local cart's items are in the user's cart on the server, the local table is emptied
 * and the cart is read again; the main screen's tab badges follow. A refused upload leaves the
 * local items for the next time and shows the cart as it is.
 */
class UploadLocalCartCallback implements ResultCallback<OperateResult> {

	final NewShoppingCartFragment fragment;

	UploadLocalCartCallback(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			fragment.showLongToast(result.getExpText());
			fragment.refreshCartList();
		} else if (fragment.isAdded()) {
			new ShoppingCartDao(fragment.getActivity()).clearAll();
			fragment.syncCart();
			fragment.refreshMainTab();
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		fragment.refreshCartList();
	}
}
