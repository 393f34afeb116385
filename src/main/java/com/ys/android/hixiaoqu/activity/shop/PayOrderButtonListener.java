package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Same as PayOrderClickListener: each click calls selectYlPay on the activity.
 */
class PayOrderButtonListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    PayOrderButtonListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectYlPay();
    }
}
