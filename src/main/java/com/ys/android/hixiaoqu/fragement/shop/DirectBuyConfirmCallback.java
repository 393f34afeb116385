/*
 * Dialog callback for direct buy: the fragment's addDirectBuyToCart runs only after the user
 * confirms, and nothing else happens here.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class DirectBuyConfirmCallback implements DialogCallback {
    final ShopItemDetailFragment fragment;

    DirectBuyConfirmCallback(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Confirming only triggers addDirectBuyToCart.
        fragment.addDirectBuyToCart();
    }
}
