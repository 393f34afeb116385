package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询店铺列表
 * 
 **/
public class LoadRecommendedShopsTask extends AsyncTask {

    /**
     * 店铺列表信息
     */
    private List<Shop> shops=new ArrayList<Shop>();

    private Context context;

    private ListCallback<Shop> callback;
    
    public LoadRecommendedShopsTask(final Context context,
            ListCallback<Shop> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Runs on the worker thread. It returns STATUS_SUCCESS even when no usable argument is given.
     * In that case shops stays the empty list it started as.
     */
    protected Integer loadShops(final ItemDetail... items) {
        try {
            if (hasValidArgs(items)) {
            	shops = ShopService.getInstance(context).getRecommendedShops(items[0]);
            }
        } catch (Exception e) {
            // Any exception from the service becomes an error code here, so it never reaches
            // onPostExecute.
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final ItemDetail... items) {
        return items.length > 0 && items[0] != null;
    }

    /**
     * Runs on the main thread. On failure, onFailure is called only while the network is reported
     * available. Offline, only a toast is shown and the callback is not told.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shops);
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
        // The copy throws ArrayStoreException unless execute was called with ItemDetail arguments.
        return loadShops(java.util.Arrays.copyOf(params, params.length, ItemDetail[].class));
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
