/*
 * Dialog callback that, on confirm, reaches the refund activity through the click listener that
 * created it and calls submitRefund.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class RefundConfirmCallback implements DialogCallback {

    final RefundClickListener clickListener;

    RefundConfirmCallback(RefundClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.activity.submitRefund();
    }
}
