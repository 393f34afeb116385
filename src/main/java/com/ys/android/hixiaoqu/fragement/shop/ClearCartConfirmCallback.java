/*
 * Two steps: onConfirm puts the ids of the checked items into the fragment's shared shopIdList and
 * sends a CartTask that reports back to this same object. onSuccess then drops those ids from
 * cartItems and empties shopIdList. onFailure leaves both unchanged and only shows a message.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.CartTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Once confirmed, the checked items are deleted from the user's cart on the server; when that
 * succeeds they leave the list and the cart badge is counted again.
 */
class ClearCartConfirmCallback implements DialogCallback, ResultCallback<OperateResult> {

	final NewShoppingCartFragment fragment;

	ClearCartConfirmCallback(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// Cleared first so that ids from an earlier attempt do not join this delete.
		fragment.shopIdList.clear();
		for (ShoppingCartItem item : fragment.cartItems) {
			// The checked flag is a string, and only the exact value "True" counts; null, "true"
			// or anything else stays in the cart.
			if ("True".equals(item.getIsChecked())) {
				fragment.shopIdList.add(item.getItemId());
			}
		}
		// "ByIds" with the DELETE_CART action deletes the listed items.
		ProductSpec spec = new ProductSpec();
		spec.setTitle("ByIds");
		spec.setOptions(fragment.shopIdList);
		// This object is the task's callback, so its result arrives in onSuccess or onFailure
		// below.
		CartTask task = new CartTask(fragment.getActivity(), this);
		task.setAction(CartTask.ACTION_DELETE_CART);
		task.execute(spec);
	}

	@Override
	public void onSuccess(OperateResult result) {
		// A new list is built rather than removing in place. For example, items A, B and C with
		// the ids of A and C listed leave only B.
		List<ShoppingCartItem> remaining = new ArrayList<ShoppingCartItem>();
		for (ShoppingCartItem item : fragment.cartItems) {
			if (!fragment.shopIdList.contains(item.getItemId())) {
				remaining.add(item);
			}
		}
		fragment.cartItems = remaining;
		fragment.shopIdList.clear();
		fragment.refreshCartList();
		fragment.updateCartBadge();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		// A server message comes first. The generic text needs the fragment to be attached,
		// because it is read through the activity.
		if (result != null && result.hasExpMsg()) {
			fragment.showLongToast(result.getExpText());
		} else if (fragment.isAdded()) {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_error_data_capture));
		}
	}
}
