/*
 * Fetches a list of shop items in the background for one of three display modes chosen by the type
 * field, and returns it through a ListCallback. setType must be called before execute, because
 * queryShopItems reads type on the worker thread. That method stores the service's list in items
 * and returns a status code, which onPostExecute routes to onQueryResult on the main thread.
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

import java.util.LinkedList;
import java.util.List;

public class ShopItemTask extends AsyncTask{

	/**
	 * These three values are the only types queryShopItems acts on; matching uses equals, so the
	 * case must match exactly.
	 */
	static public final String RECOMM_TYPE = "Recomm";
	static public final String BANNER_RECOMM_TYPE = "BannerRecomm";
	static public final String BY_CATEGORY_TYPE = "ByCategory";

	private Context context;
	private ListCallback<ShopItem> callback;
	/**
	 * Starts empty, so a run with no argument or an unrecognized type reports success with an
	 * empty list.
	 */
	private List<ShopItem> items = new LinkedList<ShopItem>();
	/**
	 * No default: if type is still null when the task runs, type.equals throws inside the try and
	 * the task reports a mapped error code instead of items.
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ShopItemTask(Context context, ListCallback<ShopItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs ItemDetail arguments from the caller. It sits outside the try block, so a
		// mismatch is not mapped to an error code.
		return queryShopItems(java.util.Arrays.copyOf(params, params.length, ItemDetail[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryShopItems(ItemDetail... params) {
		try {
			if (hasParams(params)) {//是否有传参
				if (type.equals(RECOMM_TYPE)) {
					// The mapping is RECOMM_TYPE to getNearbyTabItems, BY_CATEGORY_TYPE to
					// getRecommendedItems, and BANNER_RECOMM_TYPE to getTabItems.
					items = ShopService.getInstance(context).getNearbyTabItems(params[0]);
				} else if (type.equals(BY_CATEGORY_TYPE)) {
                    // Unlike the other two branches, this call also takes the context as a second
                    // argument.
                    items = ShopService.getInstance(context).getRecommendedItems(params[0], context);
                } else if (type.equals(BANNER_RECOMM_TYPE)) {
			        items = ShopService.getInstance(context).getTabItems(params[0]);
                }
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
	 * Results split three ways: success delivers items, a failure while offline shows only the
	 * net_closed toast, and a failure with network passes the code to onFailure.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(items);
		} else if (NetworkUtil.isNetworkAvailable(context) == false) {
			if (context != null) {
				DialogUtil.showToast(context, ResourceUtils.getText(context,
						R.string.net_closed));
			}
		} else {
			callback.onFailure(resultObj);
		}
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	
}
