package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Same as SubmitOrderClickListener: every click calls selectWxPay on the activity.
 */
class SubmitOrderButtonListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    SubmitOrderButtonListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectWxPay();
    }
}
