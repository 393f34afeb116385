/*
 * Removes a recipe favourite described by an ActionOption through RecipeService in the background
 * and hands the OperateResult to a ResultCallback. doInBackground runs runRequest, which stores
 * the service reply in the result field and returns a status code. onPostExecute passes the code
 * to deliverResult, which reads that field on the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.order.ActionOption;
import com.ys.android.hixiaoqu.service.RecipeService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class RemoveRecipeFavoriteTask extends AsyncTask<ActionOption, Integer, Integer> {

    /**
     * The empty initial reply that onSuccess gets if no removal is attempted.
     */
    private OperateResult result = new OperateResult();

    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public RemoveRecipeFavoriteTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(ActionOption... params) {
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
     * Only params[0] is sent. A missing or null argument, or a null reply, still returns success.
     * Exceptions are mapped to status codes by ErrorCodeMapper.
     */
    protected Integer runRequest(ActionOption... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
                this.result = RecipeService.getInstance(context).removeFavorite(params[0]);

            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(ActionOption... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * Offline failures skip the callback entirely and show a net_closed toast when context is
     * non-null. Online failures pass the code with a null result.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(this.result);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result, null);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
