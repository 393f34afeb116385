/*
 * Loads the session list in the background and hands it to a ListCallback. doInBackground casts
 * its arguments to TokenHolder and calls loadSessions, which replaces the sessions field with
 * TestDataProvider.sessionItems() and returns a status code. onPostExecute hands that code to
 * deliverResult, which reads the field and picks the callback path.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.SessionItem;
import com.ys.android.hixiaoqu.token.TokenHolder;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.test.data.TestDataProvider;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载会话列表（使用测试数据）
 * 
 **/
public class SessionListTask extends AsyncTask {

    /**
     * 会话列表
     */
    private List<SessionItem> sessions;

    private Context context;

    private ListCallback<SessionItem> callback;
    
    public SessionListTask(final Context context,
            ListCallback<SessionItem> callback) {
        super();
        this.sessions = new ArrayList<SessionItem>();
        this.context = context;
        this.callback = callback;
    }

    /**
     * The token is checked only for presence; its contents are never read. With no token or a null
     * first token, the empty list from the constructor is delivered as a success.
     */
    protected Integer loadSessions(final TokenHolder... tokens) {
        try {
            if (hasValidArgs(tokens)) {
                sessions = TestDataProvider.sessionItems();
            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final TokenHolder... tokens) {
        return tokens.length > 0 && tokens[0] != null;
    }

    /**
     * Success goes to onSuccess with the list. Any other code goes to onFailure when the network
     * is reported up; otherwise a toast is shown if a context exists, and the callback is not
     * called.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(sessions);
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

    /**
     * Forwards to the base AsyncTask method; nothing in this class publishes progress.
     */
    protected void reportProgress(final Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given TokenHolder arguments, or this copy throws.
        return loadSessions(java.util.Arrays.copyOf(params, params.length, TokenHolder[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

}
