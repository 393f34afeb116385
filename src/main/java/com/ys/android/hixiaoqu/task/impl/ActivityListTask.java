/*
 * Loads the ActivityItem list for one AddressInfo off the UI thread and reports it to a
 * ListCallback. doInBackground runs runRequest, which stores the fetched list in the items field
 * and returns a status code. onPostExecute then passes that code to deliverResult, which reads
 * items back on the UI thread. Failures reach the callback only while a network is available; when
 * offline, a net_closed toast is shown instead.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ActivityItem;
import com.ys.android.hixiaoqu.shop.AddressInfo;
import com.ys.android.hixiaoqu.service.ActivityService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.LinkedList;
import java.util.List;

public class ActivityListTask extends AsyncTask<AddressInfo, Integer, Integer> {

    /**
     * Starts empty, so a run that skips the request still delivers a non-null list.
     */
    private List<ActivityItem> items = new LinkedList<ActivityItem>();

    private Context context;

    private ListCallback<ActivityItem> callback;

    /**
     * 构造器
     */
    public ActivityListTask(Context context, ListCallback<ActivityItem> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(AddressInfo... params) {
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
     * Only params[0] is used, so execute() with no argument skips the service and gives onSuccess
     * with the empty list. An exception becomes a status code via ErrorCodeMapper and leaves items
     * unchanged.
     */
    protected Integer runRequest(AddressInfo... params) {
        try {
            if (isValidParams(params)) {
                items = ActivityService.getInstance(context).fetchActivities(params[0]);
            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);
        }

        return AppConstants.STATUS_SUCCESS;
    }

    public boolean isValidParams(AddressInfo... params) {
        return (params.length > 0) && (params[0] != null);
    }

    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(items);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
