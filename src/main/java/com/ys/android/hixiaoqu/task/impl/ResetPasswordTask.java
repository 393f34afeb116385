/*
 * Submits a PasswordResetRequest through UserService.resetPassword off the main thread and hands
 * the OperateResult to a ResultCallback on the main thread. submitOperation stores the reply in
 * the shared result field and returns a status code. handleResult reads that code to pick the
 * success callback, the failure callback or an offline toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.profile.PasswordResetRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ResetPasswordTask extends AsyncTask<PasswordResetRequest, Integer, Integer> {
    /**
     * Starts as an empty OperateResult, so a run with no usable request reports success with this
     * object rather than null.
     */
    private OperateResult result = new OperateResult();
    private Context context;
    private ResultCallback<OperateResult> callback;

    @Override
    protected Integer doInBackground(PasswordResetRequest... params) {
        return submitOperation(params);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public ResetPasswordTask(Context context, ResultCallback<OperateResult> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer submitOperation(PasswordResetRequest... requests) {
    	
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidRequest(requests)) {
                result = UserService.getInstance(context).resetPassword(requests[0]);
                // Fails on a null reply or when getSuccess is not "true" ignoring case: for
                // example, "True" passes and "false" fails. A null getSuccess throws and goes to
                // the catch. Success therefore always delivers a non-null result.
                if (result == null || !result.getSuccess().toLowerCase().equals("True".toLowerCase())) {
                    responseCode = AppConstants.STATUS_FAILED;
                }
            }
        } catch (Exception e) {
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    public boolean isValidRequest(PasswordResetRequest... requests){
        return requests.length > 0 && requests[0] != null;    	
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(result);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The failure callback gets null, not the stored reply. When offline, only a toast
                // is shown and the callback is skipped.
                callback.onFailure(responseCode, null);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
}
