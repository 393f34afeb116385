/*
 * Logs the outcome of the push registration task that BaiduPushMessageReceiver.onBind starts;
 * neither branch retries or changes stored state.
 */
package com.ys.android.hixiaoqu.push.baidu;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class BindCallback implements ResultCallback<Object> {
    final BaiduPushMessageReceiver receiver;
    /**
     * Log text built in onBind from the bind error code, app id, user id, channel id and request
     * id, repeated in the success log.
     */
    final String responseString;

    BindCallback(BaiduPushMessageReceiver receiver, String responseString) {
        this.receiver = receiver;
        this.responseString = responseString;
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult result) {
        Log.d("hixiaoqu_push", "bind failure maybe it has been bind before!");
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("hixiaoqu_push", "bind successfully , responseString="
                + responseString);
    }

}
