/*
 * Reports a cancel-order update: success toasts a confirmation and reloads from page one so the
 * order shows its new status; failure shows the server's exception text if any, else a generic
 * message.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CancelOrderResultCallback implements ResultCallback<OperateResult> {

    final CancelOrderAction action;
    CancelOrderResultCallback(CancelOrderAction action){
        this.action = action;
    }
    @Override
    public void onSuccess(OperateResult result) {

        // The result object is not inspected; any call to onSuccess counts as a completed cancel.
        action.activity.showLongToast(ResourceUtils.getText(action.activity.thisActivity,
                R.string.cancel_order_success));
        action.activity.loadFirstPage();
    }

    @Override
    public void onFailure(Integer code,OperateResult result) {
        if(result != null && result.hasExpMsg()){
            action.activity.showLongToast(result.getExpText());
        }else {
            action.activity.showLongToast(ResourceUtils.getText(action.activity.thisActivity,
                    R.string.cancel_order_failed));
        }
    }
}
