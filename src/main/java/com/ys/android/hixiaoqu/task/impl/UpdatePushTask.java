/*
 * Sends a BindRequest to MessageManager.updatePush on a worker thread and turns the reply into a
 * status code. doInBackground delegates to runRequest, which checks the arguments and reads the
 * reply's success flag through isSuccess, and onPostExecute hands the code to deliverResult on the
 * main thread. The callback never receives the OperateResult itself. There is no network check, so
 * an offline failure still reaches onFailure with no toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

/**
 * Sends a BindRequest through MessageManager.updatePush and reports only whether the server
 * accepted it.
 */
public class UpdatePushTask extends AsyncTask<BindRequest, Integer, Integer> {
    private boolean succeeded;

    private Object data;

    private Context context;

    private ResultCallback<Object> callback;

    /**
     * 构造器
     */
    public UpdatePushTask(Context context, ResultCallback<Object> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(BindRequest... params) {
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
     * Invalid params skip the request and report success. An exception returns its mapped error
     * code.
     */
    protected Integer runRequest(BindRequest... params) {
    	Integer result = AppConstants.STATUS_SUCCESS;
    	try {
            if (isValidParams(params)) {
                // The reply is used only to decide the status code and is then dropped.
                OperateResult success = MessageManager.getInstance(context).updatePush(params[0]);
                // A null reply, or a success flag other than "true" in any letter case, becomes
                // STATUS_FAILED.
                if (!isSuccess(success)) {
                    result = AppConstants.STATUS_FAILED;
                } 
            }
        } catch (Exception e) {
        	result = AppConstants.STATUS_FAILED;
            return ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    /**
     * 判断返回结果是否成功
     */
    private boolean isSuccess(OperateResult result) {
        boolean success = false;
        if (result != null) {
            // The comparison ignores letter case, so "TRUE" or "True" pass, and "false", "1" or an
            // empty flag fail.
            success = result.getSuccess().toLowerCase().equals(String.valueOf(true).toLowerCase());
        }

        return success;
    }

    public boolean isValidParams(BindRequest... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * Callback must be non-null. Failures pass only the status code.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(data);
        } else {
            callback.onFailure(result, null);
        }
    }

    protected void updateProgress(Integer... progress) {
        // Calls super, because calling onProgressUpdate here would go through the override and
        // recurse back into this method.
        super.onProgressUpdate(progress);
    }

}
