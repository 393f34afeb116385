package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * LoadShopItemTask 返回单个商品详情
 * 
 **/
public class LoadShopItemTask extends AsyncTask {

    /**
     * 商品详情
     */
    private ShopItem shopItem = new ShopItem();

    private Context context;

    private ResultCallback<ShopItem> callback;
    
    public LoadShopItemTask(final Context context,
            ResultCallback<ShopItem> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Runs on the worker thread. It loads the detail for the first item only. A missing or null
     * item leaves the default ShopItem and still returns success.
     */
    protected Integer loadShopItem(final ItemDetail... items) {
        try {
            if (hasValidArgs(items)) {
            	shopItem = ShopService.getInstance(context).getShopItemDetail(items[0]);
            }
        } catch (Exception e) {
            // Any exception is mapped to an error code, so deliverResult always receives an
            // Integer.
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final ItemDetail... items) {
        return items.length > 0 && items[0] != null;
    }

    /**
     * Failures call onFailure with a null second argument only while online. Offline, only a toast
     * is shown, and only when context is non-null.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shopItem);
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

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ItemDetail arguments, or this copy throws.
        return loadShopItem(java.util.Arrays.copyOf(params, params.length, ItemDetail[].class));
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
