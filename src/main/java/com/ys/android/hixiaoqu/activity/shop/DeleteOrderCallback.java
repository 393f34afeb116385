/*
 * Reports the outcome of the delete request that DeleteOrderTask sends, showing a toast and, on
 * success, closing the order detail screen.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class DeleteOrderCallback implements ResultCallback<OperateResult> {
    final DeleteOrderTask deleteTask;

    DeleteOrderCallback(DeleteOrderTask task) {
        deleteTask = task;
    }

    @Override
    public void onSuccess(OperateResult message) {
        deleteTask.activity.showLongToast(ResourceUtils.getText(deleteTask.activity.getThisActivity(),
                R.string.toast_msg_delete_success));
        // Before closing, RESULT_OK goes back to the screen that opened this one.
        deleteTask.activity.setResult(Activity.RESULT_OK);
        deleteTask.activity.getThisActivity().finish();
    }

    @Override
    public void onFailure(Integer id, OperateResult message) {
        // Prefers the server's error text, and otherwise shows the fixed delete-failed string.
        if (null != message && message.hasExpMsg()) {
            deleteTask.activity.showLongToast(message.getExpText());
        } else {
            deleteTask.activity.showLongToast(ResourceUtils.getText(deleteTask.activity.getThisActivity(),
                    R.string.toast_msg_delete_failed));
        }
    }
}
