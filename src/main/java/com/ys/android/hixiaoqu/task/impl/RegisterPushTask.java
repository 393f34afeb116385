/*
 * Sends a BindRequest to MessageManager.registerPush on a background thread and reports the
 * outcome to a ResultCallback on the main thread. checkOperate turns the reply, or any exception,
 * into a status code, and handleResult uses that code to choose between the success callback, the
 * failure callback and an offline toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class RegisterPushTask extends AsyncTask<BindRequest, Integer, Integer> {
	private boolean checkPassed;
	private Object data;
    private Context context;
    private ResultCallback<Object> callback;

    @Override
    protected Integer doInBackground(BindRequest... params) {
        return checkOperate(params);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public RegisterPushTask(Context context, ResultCallback<Object> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A missing or null first argument skips registration and still returns STATUS_SUCCESS. Only
     * the first request is sent, and any extra ones are ignored.
     */
    protected Integer checkOperate(BindRequest... requests) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidRequest(requests)) {
                OperateResult result = MessageManager.getInstance(context).registerPush(requests[0]);
                // A null reply, or one whose success text is not "true" in any letter case, counts
                // as failure. A null success text throws, and the catch maps that exception
                // through ErrorCodeMapper.
                if(!(isSuccess(result))){
    				responseCode = AppConstants.STATUS_FAILED;
    			}
            }
        } catch (Exception e) {
            responseCode = AppConstants.STATUS_FAILED;
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    /**
     * The comparison ignores case, so "True" and "TRUE" pass while "false" or "1" fail.
     */
    private boolean isSuccess(OperateResult result){
		if(result == null
				|| !result.getSuccess().toLowerCase().equals("True".toLowerCase())){
			return false;
		} else {
			return true;
		}
    }

    public boolean isValidRequest(BindRequest... requests){
    	return requests.length > 0 && requests[0] != null;
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(data);
        } else {
        	// An offline failure skips the callback, so the caller must not wait for it. An online
        	// failure gets the code with null data.
        	if (NetworkUtil.isNetworkAvailable(context)) {
        		callback.onFailure(responseCode, null);
        	} else if (context != null) {
        		DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
        	}
        }
    }

    protected void updateProgress(Integer... values) {
        // This calls super, because calling onProgressUpdate would route back here and recurse.
        super.onProgressUpdate(values);
    }
}
