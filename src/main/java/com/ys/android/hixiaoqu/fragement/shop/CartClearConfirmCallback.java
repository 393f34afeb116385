/*
 * Runs when the clear-cart dialog is confirmed. It collects the ids of checked items into the
 * fragment's shopIds, then starts a CartTask with the action DELETE_CART and a "ByIds" spec
 * carrying those ids. The task's result goes to CartDeleteResultCallback, which reads the same
 * shopIds to prune the cart list.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.CartTask;

import java.util.Iterator;

class CartClearConfirmCallback implements DialogCallback {
    final CartClearClickListener owner;

    CartClearConfirmCallback(CartClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // shopIds is shared with the result callback, so it is cleared here to drop ids left from
        // any earlier delete.
        this.owner.fragment.shopIds.clear();
        Iterator iterator = this.owner.fragment.cartItems.iterator();

        while(iterator.hasNext()) {
            ShoppingCartItem item = (ShoppingCartItem)iterator.next();
            if(item.getIsChecked().equals("True")) {
                this.owner.fragment.shopIds.add(item.getItemId());
            }
        }

        CartTask task = new CartTask(this.owner.fragment.getActivity(), new CartDeleteResultCallback(this));
        ProductSpec spec = new ProductSpec();
        spec.setTitle("ByIds");
        spec.setOptions(this.owner.fragment.shopIds);
        task.setAction("DELETE_CART");
        // The cart list is not changed here. Items leave it only in
        // CartDeleteResultCallback.onSuccess.
        task.execute(new ProductSpec[]{spec});
    }
}
