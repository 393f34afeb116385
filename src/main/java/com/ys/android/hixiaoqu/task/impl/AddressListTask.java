/*
 * doInBackground forwards the arguments to runRequest, which stores the service list in the
 * addresses field and returns a status code. onPostExecute then gives that code to deliverResult
 * on the UI thread, which reads the field. Only the first argument is used.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the Address list for an AddressRequest through UserService and hands it to a
 * ListCallback.
 */
public class AddressListTask extends AsyncTask<AddressRequest, Integer, Integer> {

    /**
     * Empty until the service replies, so a success without a usable argument delivers an empty,
     * non-null list.
     */
    private List<Address> addresses = new ArrayList<Address>();

    private Context context;

    private ListCallback<Address> callback;

    /**
     * 构造器
     */
    public AddressListTask(Context context, ListCallback<Address> callback) {
        super();
        this.context = context;
        this.callback = callback;

    }

    @Override
    protected Integer doInBackground(AddressRequest... params) {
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
     * A missing or null first argument skips UserService and still returns success. An exception
     * is turned into a status code by ErrorCodeMapper and leaves addresses unchanged. A null list
     * from the service is stored and later passed to onSuccess as it is.
     */
    protected Integer runRequest(AddressRequest... params) {
        try {
            if (isValidParams(params)) {
                addresses = UserService.getInstance(context).getAddressList(params[0]);
            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);
        }

        return AppConstants.STATUS_SUCCESS;
    }

    public boolean isValidParams(AddressRequest... params) {
        return (params.length > 0) && (params[0] != null);
    }

    /**
     * On failure the callback is called only while NetworkUtil reports a network. When offline,
     * the callback is never called, and a net_closed toast appears if context is non-null.
     */
    protected void deliverResult(Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(addresses);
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
