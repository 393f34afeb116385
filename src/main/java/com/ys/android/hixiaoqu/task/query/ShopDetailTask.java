/*
 * Fetches one shop's details through BaiduMapService.getShopDetail on a background thread and
 * delivers them to a ResultCallback on the main thread. The status code from performQuery selects
 * onSuccess with the shopDetail field, or onFailure with the code and a null OperateResult.
 */
package com.ys.android.hixiaoqu.task.query;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.service.BaiduMapService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class ShopDetailTask extends
        AsyncTask<BaiduShopRequest, Integer, Integer> {
    private Context context;
    private ResultCallback<ShopDetail> callback;

    /**
     * Starts as an empty ShopDetail, so an invalid request reports success with that empty object
     * rather than null.
     */
    private ShopDetail shopDetail = new ShopDetail();

    public ShopDetailTask(Context context, ResultCallback<ShopDetail> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(BaiduShopRequest... params) {
        return performQuery(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    protected Integer performQuery(BaiduShopRequest... params) {

        try {
            if (isValidRequest(params)) {
                this.shopDetail = BaiduMapService.getInstance(context)
                        .getShopDetail(params[0]);
            }
        } catch (Exception e) {
            // Exceptions become error codes, so onPostExecute receives a code and then calls
            // onFailure.
            return ErrorCodeMapper.toErrorCode(e);

        }

        return AppConstants.STATUS_SUCCESS;
    }

    /**
     * Only the first request is read; empty params or a null first entry skip the fetch.
     */
    public boolean isValidRequest(BaiduShopRequest... params) {
        if (params.length > 0 && params[0] != null) {
            return true;
        }
        return false;
    }

    protected void handleResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.shopDetail);
        } else {
            callback.onFailure(result, null);
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
