/*
 * Reports a confirm-receipt update: success toasts and reloads the first page so the order appears
 * as received; failure toasts the server's exception text or, lacking it, a generic receive-failed
 * message.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ReceiveOrderResultCallback implements ResultCallback<OperateResult> {

    final ReceiveOrderAction action;
    ReceiveOrderResultCallback(ReceiveOrderAction action){
        this.action = action;
    }
    @Override
    public void onSuccess(OperateResult result) {
        // Success is taken from the call alone; the result object is not checked.
        action.activity.showLongToast(ResourceUtils.getText(action.activity.thisActivity,
                R.string.toast_msg_receive_success));
        action.activity.loadFirstPage();
    }

    @Override
    public void onFailure(Integer code,OperateResult result) {

        if (result != null && result.hasExpMsg()) {
            action.activity.showLongToast(result
                    .getExpText());
        } else {
            action.activity.showLongToast(ResourceUtils.getText(
                    action.activity.getActivity(), R.string.toast_msg_receive_failed));
        }
    }
}
