/*
 * Loads a shop's item list in the background and reports it through a ListCallback. doInBackground
 * casts its arguments to ItemDetail and calls loadShopItems, which stores the result of
 * ShopService.getShopItems in the shopItems field and returns a status code. onPostExecute hands
 * the code to deliverResult, which reads that field and chooses success, failure or a network
 * toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShopItem;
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
 * 店铺商品列表
 * 
 *
 **/
public class ShopItemListTask extends AsyncTask {

    /**
     * 商品列表信息
     */
    private List<ShopItem> shopItems =  new ArrayList<ShopItem>();

    private Context context;

    private ListCallback<ShopItem> callback;
    
    public ShopItemListTask(final Context context,
            ListCallback<ShopItem> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only items[0] is sent to the service. If the array is empty or its first entry is null, the
     * service is skipped and the empty list from field initialisation is reported as success.
     */
    protected Integer loadShopItems(final ItemDetail... items) {
        try {
            if (hasValidArgs(items)) {
            	shopItems = ShopService.getInstance(context).getShopItems(items[0]);
            }
        } catch (Exception e) {
            // A failed fetch leaves shopItems untouched and returns the mapped code instead.
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    public boolean hasValidArgs(final ItemDetail... items) {
        return items.length > 0 && items[0] != null;
    }

    /**
     * On failure, onFailure is called only when the network is available. Offline, only a toast is
     * shown, and only if context is non-null.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shopItems);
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

    /**
     * Called on a worker thread. Null entries copy through without error, so a null first argument
     * reaches hasValidArgs and is rejected there.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ItemDetail arguments, or this copy throws.
        return loadShopItems(java.util.Arrays.copyOf(params, params.length, ItemDetail[].class));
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
