/*
 * Each click on the attached view calls selectYlPay on the submit-cart activity, just as
 * YlPayCheckBoxClickListener does.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class YlPayLayoutClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    YlPayLayoutClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectYlPay();
    }
}
