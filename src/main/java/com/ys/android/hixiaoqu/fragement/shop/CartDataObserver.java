package com.ys.android.hixiaoqu.fragement.shop;

import android.database.DataSetObserver;

/**
 * Recalculates the cart total on every adapter change.
 */
class CartDataObserver extends DataSetObserver {
    final ShoppingCartFragment fragment;

    CartDataObserver(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        this.fragment.refreshTotal();
    }
}
