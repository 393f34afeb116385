/*
 * Receives a full reload of the cart, stores it as the fragment's cart list, and refreshes the
 * list views when the fragment can show them. Failures only update the empty view and stop the
 * spinner.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CartRefreshCallback implements ListCallback<ShoppingCartItem> {
    final ShoppingCartFragment fragment;

    CartRefreshCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShoppingCartItem> items) {
        // The list is stored even when the views cannot be updated below.
        this.fragment.cartItems = items;
        // The view steps need the fragment attached and both the list and the adapter present.
        // Otherwise only the empty view is refreshed.
        if(this.fragment.isAdded() && this.fragment.cartItems != null && this.fragment.cartAdapter != null) {
            this.fragment.cartAdapter.setItems(this.fragment.cartItems);
            this.fragment.cartAdapter.notifyDataSetChanged();
            this.fragment.showCartList();
            this.fragment.pullListView.onRefreshComplete();
            this.fragment.showEmptyCartView();
            // Only the select-all box is ticked after a reload; the items' own flags are not
            // changed here.
            this.fragment.selectAllBox.setChecked(true);
        } else {
            this.fragment.showEmptyCartView();
        }

    }

    @Override
    public void onFailure(Integer errorCode) {
        this.fragment.showEmptyCartView();
        // onRefreshComplete runs only while the fragment is attached.
        if(this.fragment.isAdded()) {
            this.fragment.pullListView.onRefreshComplete();
        }
    }
}
