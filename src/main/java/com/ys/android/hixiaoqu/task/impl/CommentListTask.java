/*
 * Loads a shop's comment list off the main thread and hands it to a ListCallback. doInBackground
 * turns its untyped arguments into ShopDetailRequest values and calls loadComments. loadComments
 * fills the comments field from ShopService.getCommentList and returns a status code.
 * onPostExecute then passes that code to deliverResult, which reads the same comments field, so
 * the field is the only way the list gets from the worker thread to the main thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 * 
 **/
public class CommentListTask extends AsyncTask {

    /**
     * 评论列表
     */
    private List<CommentItem> comments=new ArrayList<CommentItem>();

    private Context context;

    /**
     * Called on the main thread from deliverResult; a null callback makes every outcome throw
     * there.
     */
    private ListCallback<CommentItem> callback;
    
    public CommentListTask(final Context context,
            ListCallback<CommentItem> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only the first request is used. An empty array or a null first request skips the service
     * call, so the task reports success with the empty list set at construction.
     */
    protected Integer loadComments(final ShopDetailRequest... requests) {
        try {
            if (hasValidArgs(requests)) {
            	comments = ShopService.getInstance(context).getCommentList(requests[0]);
            }
        } catch (Exception e) {
            // Any exception, including a runtime one from the service, becomes a numeric code here
            // instead of ending the task, and comments keeps its earlier value.
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final ShopDetailRequest... requests) {
        return requests.length > 0 && requests[0] != null;
    }

    /**
     * On failure, onFailure is called only while the network is reported available. Offline, the
     * user sees a toast and the callback is not called.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(comments);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result);
            } else {
                //提示网络不可用
                if (context!=null) {
                    DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
                }
            }
        }
    }

    protected void reportProgress(final Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ShopDetailRequest arguments, or this copy throws.
        return loadComments(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer)result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }
}
