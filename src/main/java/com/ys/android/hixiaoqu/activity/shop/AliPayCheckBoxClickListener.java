package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class AliPayCheckBoxClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    AliPayCheckBoxClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click selects Alipay through selectAliPay on the activity.
        activity.selectAliPay();
    }
}
