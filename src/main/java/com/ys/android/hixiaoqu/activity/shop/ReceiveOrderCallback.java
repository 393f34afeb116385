/*
 * Reports the result of the received-status update that ReceiveOrderTask starts, reaching the
 * order detail activity through that task.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ReceiveOrderCallback implements ResultCallback<OperateResult> {
    final ReceiveOrderTask task;

    ReceiveOrderCallback(ReceiveOrderTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(OperateResult message) {
        task.activity.showLongToast(ResourceUtils.getText(task.activity.getThisActivity(),
                R.string.toast_msg_receive_success));
        // On success the opening screen receives RESULT_OK and the detail screen closes.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.getThisActivity().finish();
    }

    @Override
    public void onFailure(Integer id, OperateResult message) {
        // Prefers the server's error text, and otherwise shows the fixed receive-failed string.
        if (null != message && message.hasExpMsg()) {
            task.activity.showLongToast(message.getExpText());
        } else {
            task.activity.showLongToast(ResourceUtils.getText(task.activity.getThisActivity(),
                    R.string.toast_msg_receive_failed));
        }
    }
}
