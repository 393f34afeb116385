package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Any click on the attached view calls selectWxPay on the owning activity.
 */
class SubmitOrderClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    SubmitOrderClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectWxPay();
    }
}
