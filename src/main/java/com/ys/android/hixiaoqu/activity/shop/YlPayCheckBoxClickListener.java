package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Same as YlPayLayoutClickListener: each click calls selectYlPay on the activity.
 */
class YlPayCheckBoxClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    YlPayCheckBoxClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectYlPay();
    }
}
