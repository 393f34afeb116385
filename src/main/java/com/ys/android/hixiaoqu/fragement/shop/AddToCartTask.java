/*
 * Confirm-dialog callback that, when the user confirms, runs the fragment's merged add-to-cart
 * with the button and animation flag given at construction.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.Button;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class AddToCartTask implements DialogCallback {
    final ShopItemDetailFragment fragment;
    final Button button;
    final boolean animate;

    AddToCartTask(final ShopItemDetailFragment fragment, final Button button,
                  final boolean animate) {
        this.fragment = fragment;
        this.button = button;
        this.animate = animate;
    }

    @Override
    public void onConfirm() {
        fragment.addToCartMerge(button, animate);
    }
}
