/*
 * doInBackground passes the arguments to runRequest, which stores the ShopService reply in the
 * result field and returns a status code. onPostExecute hands that code to deliverResult, which
 * reads the field on the UI thread. Only the first argument is sent.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.CommentPermissionRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Asks ShopService whether a comment is allowed for a CommentPermissionRequest and hands the
 * reply to the callback.
 */
public class CheckCommentAllowedTask extends AsyncTask<CommentPermissionRequest, Integer, Integer> {

    /**
     * Starts as an empty OperateResult, which is what onSuccess gets when the request is skipped.
     */
    private OperateResult result = new OperateResult();

    private Context context;

    private ResultCallback<OperateResult> callback;

    /**
     * 构造器
     */
    public CheckCommentAllowedTask(Context context, ResultCallback<OperateResult> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(CommentPermissionRequest... params) {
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
     * A null reply from getCommentIsAllowed is not checked, so the status stays success and
     * onSuccess receives null. A missing or null first argument also yields success with the empty
     * initial result. Exceptions become codes via ErrorCodeMapper.
     */
    protected Integer runRequest(CommentPermissionRequest... params) {
        Integer result = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidParams(params)) {
                this.result = ShopService.getInstance(context).getCommentIsAllowed(params[0]);

            }
        } catch (Exception e) {
            result = ErrorCodeMapper.toErrorCode(e);
        }

        return result;
    }

    public boolean isValidParams(CommentPermissionRequest... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * Failures reach the callback, with a null result, only when NetworkUtil sees a network. When
     * offline, the callback is not called and a net_closed toast is shown if context is non-null.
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
