package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    RefreshButtonListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as RefreshClickListener: each click calls selectAliPay.
        activity.selectAliPay();
    }
}
