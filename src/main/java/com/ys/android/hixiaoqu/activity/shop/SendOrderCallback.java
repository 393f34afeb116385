/*
 * Reports the outcome of a send-order request for the detail screen. Unlike the other callbacks it
 * holds the activity directly rather than through a task.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class SendOrderCallback implements ResultCallback<OperateResult> {
    final OrderDetailActivity activity;
    SendOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(OperateResult message) {
        activity.showLongToast(ResourceUtils.getText(activity.getThisActivity(),
                R.string.toast_msg_sent_success));
        // On success the opening screen receives RESULT_OK and the detail screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.getThisActivity().finish();
    }
    @Override
    public void onFailure(Integer id, OperateResult message) {
        // Prefers the server's error text, and otherwise shows the fixed sent-failed string.
        if (null != message && message.hasExpMsg()) {
            activity.showLongToast(message.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getThisActivity(),
                    R.string.toast_msg_sent_failed));
        }
    }
}
