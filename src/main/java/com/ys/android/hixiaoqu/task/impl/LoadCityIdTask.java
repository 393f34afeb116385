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

public class LoadCityIdTask extends AsyncTask<String, Integer, Integer> {
    private String cityId = "";
    private Context context;
    private ResultCallback<String> callback;

    @Override
    protected Integer doInBackground(String... cityNames) {
        return loadText(cityNames);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public LoadCityIdTask(Context context, ResultCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer loadText(String... cityNames) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidInput(cityNames)) {
                cityId = CityDataService.getInstance(context).getCityIdByName(cityNames[0]);
            }
        } catch (Exception e) {
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    public boolean isValidInput(String... cityNames){
        return cityNames.length > 0 && cityNames[0] != null;
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(cityId);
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
