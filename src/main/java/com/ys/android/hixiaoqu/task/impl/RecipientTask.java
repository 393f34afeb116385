/*
 * Fetches recipient information on a background thread for the key carried in a
 * ShopDetailRequest's avatar URL field, and reports it through a ResultCallback. loadRecipient
 * stores the reply in the recipient field and returns a status code. handleResult passes that
 * field to onSuccess. On error it calls onFailure when the network is up, and shows a no-network
 * toast when it is not.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.RecepientResult;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class RecipientTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {

	/**
	 * Stays null until a fetch succeeds, so an empty array or a null request reaches onSuccess
	 * with null.
	 */
	private RecepientResult recipient;
    private Context context;
    private ResultCallback<RecepientResult> callback;
    
    @Override
    protected Integer doInBackground(ShopDetailRequest... params) {
        return loadRecipient(params);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
    
    public RecipientTask(Context context, ResultCallback<RecepientResult> callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * 加载收货人信息
     */
    protected Integer loadRecipient(ShopDetailRequest... params) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidRequest(params)) {
            	// Only the first request is used, and its avatar URL value is passed as the lookup
            	// key.
            	recipient = OrderService.getInstance(context).getRecipient(params[0].getAvatarUrl());
            }
        } catch (Exception e) {
            // The exception becomes the status code, and recipient keeps whatever value it had
            // before the failed call.
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    public boolean isValidRequest(ShopDetailRequest... requests){
        return requests.length > 0 && requests[0] != null;
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(recipient);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)){
               // If the network check fails and context is null, neither callback method runs.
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
