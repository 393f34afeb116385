package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.CityDataService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class TextLoadTask extends AsyncTask<String, Integer, Integer> {
    private String text = "";
    private Context context;
    private ResultCallback<String> callback;

    @Override
    protected Integer doInBackground(String... url) {
        return loadText(url);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public TextLoadTask(Context context, ResultCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer loadText(String... url) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidInput(url)) {
                text = CityDataService.getInstance(context).login(url[0]);
            }
        } catch (Exception e) {
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    public boolean isValidInput(String... urls){
        return urls.length > 0 && urls[0] != null;
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(text);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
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
