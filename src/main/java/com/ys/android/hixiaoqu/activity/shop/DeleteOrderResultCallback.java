/*
 * Reports the outcome of deleting an order for DeleteOrderAction: a success toast followed by a
 * first-page reload that rebuilds the list without the deleted order, or a failure toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class DeleteOrderResultCallback implements ResultCallback<OperateResult> {

    final DeleteOrderAction action;
    DeleteOrderResultCallback(DeleteOrderAction action){
        this.action = action;

    }
    @Override
    public void onSuccess(OperateResult result) {

        action.activity.showLongToast(ResourceUtils.getText(action.activity.thisActivity,
                R.string.toast_msg_delete_success));
        action.activity.loadFirstPage();
    }

    @Override
    public void onFailure(Integer code,OperateResult result) {

        // Server exception text wins when present; a null result or one without a message falls
        // back to the generic delete-failed string.
        if (result != null && result.hasExpMsg()) {
            action.activity.showLongToast(result
                    .getExpText());
        } else {
            action.activity.showLongToast(ResourceUtils.getText(
                    action.activity.getActivity(), R.string.toast_msg_delete_failed));
        }

    }
}
