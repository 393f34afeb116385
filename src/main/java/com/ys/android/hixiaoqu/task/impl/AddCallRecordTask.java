/*
 * doInBackground hands the request to runRequest, which stores ShopService's reply in the result
 * field and returns a status code. onPostExecute passes that code to deliverResult on the UI
 * thread, which reads the field back. Only params[0] is ever sent.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.CallRecordRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

/**
 * Records the phone call a CallRecordRequest describes in the background and hands the OperateResult to
 * the callback.
 */
public class AddCallRecordTask extends AsyncTask<CallRecordRequest, Integer, Integer> {

    private OperateResult result = new OperateResult();
    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public AddCallRecordTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(CallRecordRequest... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * With no argument or a null first one, the service is skipped and the status stays success,
     * so onSuccess receives the initial empty OperateResult. A null reply sets STATUS_FAILED, and
     * an exception is mapped to a code by ErrorCodeMapper.
     */
    protected Integer runRequest(CallRecordRequest... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
                this.result = ShopService.getInstance(context).addCallRecord(params[0]);
                if (this.result == null) {
                    result = AppConstants.STATUS_FAILED;
                }
            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(CallRecordRequest... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * A null callback makes delivery a no-op, so the task can be run only for its side effect.
     * Failures carry a null result and skip any network check.
     */
    protected void deliverResult(Integer result) {
        if (callback != null) {
            if (result.equals(AppConstants.STATUS_SUCCESS)) {
                callback.onSuccess(this.result);
            } else {
                callback.onFailure(result, null);
            }
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
