/*
 * Searches shop items through ShopService on a background thread using an ItemDetail, and delivers
 * the list to a ListCallback on the UI thread. The items field carries the list from fetchData to
 * notifyResult.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopItemsTask extends AsyncTask<ItemDetail, Integer, Integer> {
	
	private Context context;
	
	private ListCallback<ShopItem> callback;
	
	/**
	 * Starts as an empty list, so onSuccess receives an empty list rather than null when no
	 * ItemDetail is passed.
	 */
	private List<ShopItem> items = new ArrayList<ShopItem>();

	public SearchShopItemsTask(Context context, ListCallback<ShopItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ItemDetail... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	/**
	 * Any exception maps to an error code; otherwise the status is success whatever the list
	 * holds, an empty list included.
	 */
	protected Integer fetchData(ItemDetail... params) {
		try {
			if (hasParams(params)) {
				items = ShopService.getInstance(context).searchShopItems(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean hasParams(ItemDetail... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * ListCallback.onFailure takes only the code; it is called only while online, and offline a
	 * toast is shown when a context exists.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(items);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
