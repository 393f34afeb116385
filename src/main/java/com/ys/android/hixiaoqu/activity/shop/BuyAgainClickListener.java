/*
 * When the attached view is tapped, starts the activity's buy-again flow; the listener holds only
 * the activity reference.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class BuyAgainClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    BuyAgainClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 再次购买
        activity.buyAgain();
    }
}
