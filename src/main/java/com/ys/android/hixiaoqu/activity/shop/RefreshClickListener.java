package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    RefreshClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click reloads cart data through refreshCartData on the activity.
        activity.refreshCartData();
    }
}
