/*
 * Handles the reply to a cart delete. On success it rebuilds the cart from the items whose ids are
 * not in shopIds, swaps that list into the fragment and the adapter, resets the price and the ids,
 * and refreshes the empty view and the main activity. On failure it shows the reply's message, or
 * a generic error when there is none.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;

class CartDeleteResultCallback implements ResultCallback<OperateResult> {
    final CartClearConfirmCallback owner;

    CartDeleteResultCallback(CartClearConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // A new list is built rather than removing items while iterating. For example, items A, B
        // and C with shopIds {B} leave [A, C].
        ArrayList remainingItems = new ArrayList();
        Iterator iterator = this.owner.owner.fragment.cartItems.iterator();

        while(iterator.hasNext()) {
            ShoppingCartItem item = (ShoppingCartItem)iterator.next();
            if(!this.owner.owner.fragment.shopIds.contains(item.getItemId())) {
                remainingItems.add(item);
            }
        }

        // The fragment and the adapter are both pointed at the new list, so select-all and
        // checkout stop seeing the deleted items.
        this.owner.owner.fragment.cartItems = remainingItems;
        this.owner.owner.fragment.cartAdapter.setItems(this.owner.owner.fragment.cartItems);
        this.owner.owner.fragment.cartAdapter.notifyDataSetChanged();
        this.owner.owner.fragment.totalPrice = 0.0F;
        // shopIds is emptied so the next delete starts from a clean set.
        this.owner.owner.fragment.shopIds.clear();
        this.owner.owner.fragment.showEmptyCartView();
        this.owner.owner.fragment.checkMainActivity();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        // Both a null result and a result without a message fall back to the generic data error
        // text.
        if(result != null && result.hasExpMsg()) {
            this.owner.owner.fragment.showLongToast(result.getExpText());
        } else {
            this.owner.owner.fragment.showLongToast(ResourceUtils.getText(this.owner.owner.fragment.getActivity(), R.string.msg_error_data_capture));
        }

    }
}
