/*
 * Sends a browse record for one ShopDetail through ShopService in the background and hands the
 * OperateResult to a ResultCallback. doInBackground runs runRequest, which stores the reply in the
 * result field and returns a status code. onPostExecute passes that code to deliverResult on the
 * UI thread, which reads the field back. Failures always go to the callback, with no network check
 * and no toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class AddBrowseRecordTask extends AsyncTask<ShopDetail, Integer, Integer> {

    /**
     * Holds the service reply; the initial empty instance is what onSuccess receives when
     * runRequest skips the call.
     */
    private OperateResult result = new OperateResult();

    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public AddBrowseRecordTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(ShopDetail... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * Invalid params skip the request and report success with the initial empty OperateResult. A
     * null reply from addBrowseRecord counts as failure.
     */
    protected Integer runRequest(ShopDetail... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
                this.result = ShopService.getInstance(context).addBrowseRecord(params[0]);
                if (this.result == null) {
                    result = AppConstants.STATUS_FAILED;
                }
            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(ShopDetail... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * A failure passes the status code with a null result. callback must be non-null, since it is
     * called here without a check.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.result);
        } else {
            callback.onFailure(result, null);
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
