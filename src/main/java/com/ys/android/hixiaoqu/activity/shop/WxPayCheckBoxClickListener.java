package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Same as WxPayLayoutClickListener: every click calls selectWxPay on the activity.
 */
class WxPayCheckBoxClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    WxPayCheckBoxClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectWxPay();
    }
}
