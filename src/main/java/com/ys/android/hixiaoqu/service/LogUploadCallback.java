/*
 * Receives the result of the background log upload and does nothing with it: both handlers are
 * empty, so this callback reports no outcome.
 */
package com.ys.android.hixiaoqu.service;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class LogUploadCallback implements ResultCallback<OperateResult> {
    final UserLogManager owner;
    LogUploadCallback(UserLogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Integer integer, OperateResult operateResult) {

    }

    @Override
    public void onSuccess(OperateResult operateResult) {

    }
}
