/*
 * Click handler on the WxPay layout. Every click calls selectWxPay on SubmitShoppingCartActivity,
 * the same as WxPayCheckBoxClickListener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class WxPayLayoutClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    WxPayLayoutClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectWxPay();
    }
}
