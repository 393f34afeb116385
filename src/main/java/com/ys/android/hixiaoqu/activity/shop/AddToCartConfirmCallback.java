/*
 * Dialog callback that, once the user confirms, calls addToCart on the item detail activity with
 * the layout captured at construction; no other dialog outcome is handled here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.RelativeLayout;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class AddToCartConfirmCallback implements DialogCallback {

    final WebViewShopItemDetailActivity activity;

    final RelativeLayout layout;

    AddToCartConfirmCallback(WebViewShopItemDetailActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onConfirm() {
        activity.addToCart(layout);
    }
}
