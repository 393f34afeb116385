/*
 * Receives the loaded recepient record and stores it on the activity. It fills the form only when
 * the record has a data id and dismisses the loading dialog in every case.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.RecepientResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class RecepientLoadCallback implements ResultCallback<RecepientResult> {
    final ManageRecepientActivity activity;

    RecepientLoadCallback(ManageRecepientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RecepientResult result) {
        // The record is stored even when it is null or has no id, because validateInput and
        // submitRecepient read it.
        activity.recepient = result;
        if (result != null && result.getDataId() != null) {
            activity.showRecepient(activity.recepient);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        // A failed load leaves the form empty and editable through the first save listener.
        activity.dismissLoadingDialog();
    }
}
