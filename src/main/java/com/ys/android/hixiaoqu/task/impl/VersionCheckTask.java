/*
 * Fetches the server's VersionInfo in the background and tells a VersionCheckListener whether one
 * was returned. runRequest stores the reply in the version field, which deliverResult reads on the
 * UI thread once onPostExecute runs.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;

/**
 * 检查是否有新版本请求
 * 
 */
public class VersionCheckTask extends AsyncTask<String, Integer, Integer> {

    private VersionInfo version = null;
    private Context context;

    private VersionCheckListener callback;

    public VersionCheckTask() {

    }

    public VersionCheckTask(Context context,VersionCheckListener callback) {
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
     * The arguments are ignored. Any exception gives STATUS_UNKNOWN_ERROR, and a null reply gives
     * STATUS_FAILED.
     */
    protected Integer runRequest(String... params) {
        try {
            version = ServerApi.getInstance(context).getVersionInfo();
        } catch (Exception e) {
        	return AppConstants.STATUS_UNKNOWN_ERROR;
        }
        
        return version != null ? AppConstants.STATUS_SUCCESS : AppConstants.STATUS_FAILED;
    }

    /**
     * Success only means a VersionInfo came back; no version comparison happens here. Every other
     * status, including errors, goes to onNewVersionNotExist.
     */
    protected void deliverResult(Integer result) {
        super.onPostExecute(result);
        if (result.intValue() == AppConstants.STATUS_SUCCESS.intValue()) {
            callback.onNewVersionExists(version);
        } else {
        	callback.onNewVersionNotExist();
        }
    }

}
