/*
 * Dialog callback that, once confirmed, calls openDirectCheckout on the item detail activity and
 * does nothing else.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class DirectCheckoutCallback implements DialogCallback {

    final WebViewShopItemDetailActivity activity;

    DirectCheckoutCallback(WebViewShopItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openDirectCheckout();
    }
}
