/*
 * Fetches a list of shops in the background, choosing the service query by a filter string, and
 * reports it through a ListCallback. The caller sets filterType, then executes with ItemDetail
 * arguments. doInBackground calls loadFilteredShops, which writes the shops field and returns a
 * status code, and onPostExecute passes the code to deliverResult, which reads the field.
 * filterType is read on the worker thread, so it must be set before execute.
 */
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
 * 按筛选类型查询店铺列表
 * 
 **/
public class ShopListFilterTask extends AsyncTask {
	/**
	 * Starts empty, which matches neither known value, so an unset filter yields an empty list.
	 */
	private String filterType = "";
    /**
     * 店铺列表
     */
    private List<Shop> shops = new ArrayList<Shop>();

    private Context context;

    private ListCallback<Shop> callback;

    public ShopListFilterTask(final Context context,
            ListCallback<Shop> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	protected Integer loadFilteredShops(final ItemDetail... items) {
        try {
            if (hasValidArgs(items)) {
            	// "1" selects getNearbyShops and "2" selects getShopsInCommunity. Any other value,
            	// such as the default empty string, leaves shops empty and still returns success.
            	// A null filter throws in equals, which the catch below turns into an error code.
            	if (this.filterType.equals("1")) {
            		shops = ShopService.getInstance(context).getNearbyShops(items[0]);
            	} else if (this.filterType.equals("2")) {
            		shops = ShopService.getInstance(context).getShopsInCommunity(items[0]);
            	}
            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }

    /**
     * Checks only the first argument; loadFilteredShops ignores any further arguments.
     */
    public boolean hasValidArgs(final ItemDetail... items) {
        return items.length > 0 && items[0] != null;
    }

    /**
     * On failure, onFailure is called only while the network is reported available. Offline, a toast
     * is shown instead and the callback is not called.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shops);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result);
            } else {
                // 提示网络不可用
                if (context != null) {
                    DialogUtil.showToast(context,
                            ResourceUtils.getText(context, R.string.net_closed));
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
        return loadFilteredShops(java.util.Arrays.copyOf(params, params.length, ItemDetail[].class));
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
