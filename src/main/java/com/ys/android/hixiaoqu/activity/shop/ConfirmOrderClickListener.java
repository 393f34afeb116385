/*
 * Handles the confirm-order button of the submit-cart activity. Every click first records an
 * operate log, then either submits at once when submitEnabled is true or shows a confirmation
 * dialog whose confirm action submits the same order.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;

class ConfirmOrderClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    ConfirmOrderClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("确定下单");
        // Logged before the submitEnabled check, so the click is recorded even if the dialog is
        // later closed without confirming.
        UserLogManager.getInstance(activity)
                .addOperateLog("0", 109,
                        2, act);
        if(activity.submitEnabled) {
            activity.submitOrder();
        } else {
            String title = activity.getString(R.string.confirm_produce_orders);
            String conetnt = activity.getString(R.string.confirm_produce_orders_message);

            DialogCallback callback = new ConfirmOrderDialogCallback(this);

            DialogUtil.showEffectDialog(activity, title, conetnt, false, callback, null);
        }
    }
}
