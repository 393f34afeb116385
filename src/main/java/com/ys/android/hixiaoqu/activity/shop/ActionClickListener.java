/*
 * Forwards a tap on the view it is attached to straight to the order detail activity's
 * handleNextStep, and keeps no state of its own.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleNextStep();
    }
}
