/*
 * Loads the current user's statistics on a background thread and delivers them to a ResultCallback
 * on the UI thread. loadUserStatistic stores the reply in the userStatistic field and returns only
 * STATUS_SUCCESS or STATUS_FAILED. handleResult then calls onSuccess with that field, calls
 * onFailure when the network is up, or shows a no-network toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class UserStatisticTask extends AsyncTask<String, Integer, Integer> {
    private UserStatistic userStatistic;
    private Context context;
    private ResultCallback<UserStatistic> callback;

    @Override
    protected Integer doInBackground(String... params) {
        // The strings passed to execute are forwarded, but loadUserStatistic never reads them.
        return loadUserStatistic(params);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    public UserStatisticTask(Context context, ResultCallback<UserStatistic> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 查询用户统计信息
     */
    protected Integer loadUserStatistic(String... params){
    	try {
    		// The statistics call receives only an empty request, and nothing from params is sent.
    		ShopDetailRequest emptyRequest=new ShopDetailRequest();
    		userStatistic = UserService.getInstance(context).fetchUserStatistic(emptyRequest);
		} catch (Exception e) {
			// Every exception is logged and collapsed to STATUS_FAILED without ErrorCodeMapper, so
			// onFailure never gets a more specific code from this task.
			e.printStackTrace();
            Log.e("hixiaoqu", String.valueOf(e.getMessage()));
            return AppConstants.STATUS_FAILED;
		}
    	
    	 return AppConstants.STATUS_SUCCESS;
    	
    }

    protected void handleResult(Integer responseCode) {
    	
    	if (responseCode.equals(AppConstants.STATUS_SUCCESS)){
    		// May be null if the service returned null, since success only means no exception was
    		// thrown.
    		callback.onSuccess(this.userStatistic);
    	} else {
            if (NetworkUtil.isNetworkAvailable(context)) {
               callback.onFailure(responseCode,null);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }
}
