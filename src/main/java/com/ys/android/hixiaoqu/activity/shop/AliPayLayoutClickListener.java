/*
 * Click listener that selects Alipay on SubmitShoppingCartActivity through selectAliPay. It gives
 * the view it is attached to the same effect as AliPayCheckBoxClickListener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class AliPayLayoutClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    AliPayLayoutClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as AliPayCheckBoxClickListener: each click calls selectAliPay.
        activity.selectAliPay();
    }
}
