/*
 * Loads one shop's detail in the background and reports it through a ResultCallback.
 * doInBackground casts its arguments to ShopDetailRequest and calls loadShopDetail, which replaces
 * the shopDetail field with what ShopService.getShopDetail returns and yields a status code.
 * onPostExecute sends that code to deliverResult, which reads the field.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 根据店铺编号查询店铺详情
 * 
 **/
public class ShopDetailTask extends AsyncTask {

    /**
     * 店铺详情
     */
    private ShopDetail shopDetail = new ShopDetail();

    private Context context;

    /**
     * Receives either the detail through onSuccess or the code through onFailure, and is invoked
     * on the main thread from onPostExecute.
     */
    private ResultCallback<ShopDetail> callback;
    
    public ShopDetailTask(final Context context,
            ResultCallback<ShopDetail> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * The id passed to the service is whatever requests[0].getAvatarUrl() returns; no other part
     * of the request is read. Without a non-null first request, the freshly constructed ShopDetail
     * is delivered as a success.
     */
    protected Integer loadShopDetail(final ShopDetailRequest... requests) {
        try {
            if (hasValidArgs(requests)) {
            	String shopId = requests[0].getAvatarUrl();
            	shopDetail = ShopService.getInstance(context).getShopDetail(shopId);
            }
        } catch (Exception e) {
            // Any exception thrown while fetching becomes a status code, and shopDetail keeps its
            // previous value.
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final ShopDetailRequest... requests) {
        return requests.length > 0 && requests[0] != null;
    }

    /**
     * Failures call onFailure with a null second argument only while online. Offline they only show
     * a toast, and only if a context is present.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shopDetail);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result, null);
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

    /**
     * Runs on a worker thread. A zero-length argument array copies to an empty typed array, which
     * hasValidArgs rejects.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ShopDetailRequest arguments, or this copy throws.
        return loadShopDetail(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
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
