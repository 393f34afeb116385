/*
 * Loads the new welcome page from ServerApi as a VersionInfo in the background and hands it to a
 * ResultCallback. runRequest stores the reply in the version field and returns a status code.
 * onPostExecute passes that code to deliverResult, which reads the field on the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class VersionLoadTask extends AsyncTask<String, Integer, Integer> {

    private VersionInfo version = null;

    private Context context;

    private ResultCallback<VersionInfo> callback;

    public VersionLoadTask(Context context, ResultCallback<VersionInfo> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    /**
     * The arguments are ignored. An exception returns STATUS_UNKNOWN_ERROR at once. A null reply,
     * or one whose id is blank, counts as STATUS_FAILED, so onSuccess always receives a
     * VersionInfo with a non-blank id.
     */
    protected Integer runRequest(String... params) {
    	Integer result = AppConstants.STATUS_SUCCESS;
        try {
        	version = ServerApi.getInstance(context).getNewWelcomePage();
        } catch (Exception e) {
        	return AppConstants.STATUS_UNKNOWN_ERROR;
        }
        
        if(version==null || StringUtils.isBlank(version.getId()))
        	result = AppConstants.STATUS_FAILED;
        
        return result;
    }

    /**
     * Offline failures show a net_closed toast if context is non-null and do not call the
     * callback. Online failures pass the code with a null result.
     */
    protected void deliverResult(Integer result) {
        super.onPostExecute(result);
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(version);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result, null);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }
}
