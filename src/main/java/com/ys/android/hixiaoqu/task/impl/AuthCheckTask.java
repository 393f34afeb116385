/*
 * Checks on a background thread whether the contact string in a ShopDetailRequest's avatar URL
 * field is accepted by the user service. The string is validated as an email address when it looks
 * like one and as a mobile number otherwise. checkAuth records the service reply in the text field
 * and turns it into a status code. handleResult then returns text on success or reports the
 * failure, and shows a no-network toast instead when the device is offline.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class AuthCheckTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
    /**
     * Holds the raw service reply and starts empty, so an empty or null request array yields
     * onSuccess with an empty string.
     */
    private String text = "";
    private Context context;
    private ResultCallback<String> callback;

    @Override
    protected Integer doInBackground(ShopDetailRequest... params) {
        return checkAuth(params);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public AuthCheckTask(Context context, ResultCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer checkAuth(ShopDetailRequest... params) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {

            if (isValidRequest(params)){
            	// Only the first request is used, and its avatar URL value decides which
            	// validation call runs.
            	if (StringUtils.isEmail(params[0].getAvatarUrl())) //是邮箱
            	{
            		text = UserService.getInstance(context).validateEmail(params[0].getAvatarUrl());
            	}
            	else
            	{
            		text = UserService.getInstance(context).validateMobile(params[0].getAvatarUrl());
            	}
 
                // Only the exact string "True" counts as accepted, so "true" or "False" both give
                // STATUS_FAILED. A null reply makes equals throw, and the catch below maps that
                // exception to a code.
                if (!text.equals("True")){
                    responseCode = AppConstants.STATUS_FAILED;
                }
            }
        } catch (Exception e) {
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }
    
    public boolean isValidRequest(ShopDetailRequest... requests){
        return requests.length > 0 && requests[0] != null;
    }
    
    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(text);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
               // With no network, onFailure is skipped and only a toast is shown. If context is
               // also null, nothing is reported at all.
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
