/*
 * Confirm action for the order dialog: calls submitOrder on the listener's activity, the same call
 * made when submitEnabled is true.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class ConfirmOrderDialogCallback implements DialogCallback {

    final ConfirmOrderClickListener confirmListener;

    ConfirmOrderDialogCallback(ConfirmOrderClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onConfirm() {
        confirmListener.activity.submitOrder();
    }
}
