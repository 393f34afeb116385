/*
 * Loads an app configuration on a background thread for the first id passed to execute, then
 * reports it to a ResultCallback on the UI thread. doInBackground calls loadAppConfig, which
 * stores the fetched object in the appConfig field and returns a status code. onPostExecute hands
 * that code to handleResult, which reads the same field.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.AppConfig;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class AppConfigTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Starts as an empty AppConfig, so when the id is missing the callback still receives this
     * default object rather than null.
     */
    private AppConfig appConfig = new AppConfig();
    private Context context;
    private ResultCallback<AppConfig> callback;

    @Override
    protected Integer doInBackground(String... appIds) {
        return loadAppConfig(appIds);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public AppConfigTask(Context context, ResultCallback<AppConfig> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer loadAppConfig(String... appIds) {
        // Stays STATUS_SUCCESS when the input check fails, so an empty array or a null first id
        // reaches onSuccess with the default config.
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidInput(appIds)) {
                appConfig = ServerApi.getInstance(context).getAppConfig(appIds[0]);
            }
        } catch (Exception e) {
            // Any exception from the server call is turned into a numeric code here, and appConfig
            // keeps its previous value.
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    public boolean isValidInput(String... appIds){
        return appIds.length > 0 && appIds[0] != null;    	
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(appConfig);
        } else {
           // There is no network check here, so every non-success code goes straight to onFailure
           // with a null result.
           callback.onFailure(responseCode, null);
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
}
