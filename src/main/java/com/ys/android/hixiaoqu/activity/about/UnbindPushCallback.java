/*
 * Result callback for unbinding push messaging: both outcomes are only logged under the
 * hixiaoqu_push tag, so neither success nor any failure code changes app state or the UI.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class UnbindPushCallback implements ResultCallback<Object> {

    final MoreDrawerActivity activity;

    UnbindPushCallback(MoreDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.d("hixiaoqu_push", "unbind successfully!");
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        Log.d("hixiaoqu_push", "unbind failure!");
    }
}
