/*
 * Geocodes a BaiduShopRequest through BaiduMapService on a background thread and reports to a
 * ResultCallback on the main thread. performGeocode stores the result in a field and returns a
 * status code; handleResult passes that field on success, or the code with a null OperateResult on
 * error.
 */
package com.ys.android.hixiaoqu.task.query;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.modal.baidu.BaiduGeocodeResult;
import com.ys.android.hixiaoqu.service.BaiduMapService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class GeocodeTask extends AsyncTask<BaiduShopRequest, Integer, Integer> {
    private Context context;
    private ResultCallback<BaiduGeocodeResult> callback;

    /**
     * Stays null if the request is invalid, so such a run reports success with a null result.
     */
    private BaiduGeocodeResult geocodeResult = null;

    public GeocodeTask(Context context,
            ResultCallback<BaiduGeocodeResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(BaiduShopRequest... params) {
        return performGeocode(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    protected Integer performGeocode(BaiduShopRequest... params) {

        try {
            if (isValidRequest(params)) {
                this.geocodeResult = BaiduMapService.getInstance(context).geocode(
                        params[0]);
            }
        } catch (Exception e) {
            // Any exception becomes an error code through ErrorCodeMapper, so doInBackground never
            // throws.
            return ErrorCodeMapper.toErrorCode(e);

        }

        return AppConstants.STATUS_SUCCESS;
    }

    public boolean isValidRequest(BaiduShopRequest... params) {
        if (params.length > 0 && params[0] != null) {
            return true;
        }
        return false;
    }

    protected void handleResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.geocodeResult);
        } else {
            // Unlike CommunityListTask there is no network check: every failure goes to the
            // callback, with null as the second argument.
            callback.onFailure(result, null);
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
