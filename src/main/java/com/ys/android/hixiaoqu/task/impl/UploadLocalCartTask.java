/*
 * Sends the items given through setItems to OrderService.submitShoppingCart on a worker thread and
 * reports to the callback on the main thread. If the task fails while the network is up, onFailure
 * gets the code; offline, only a toast appears.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * Adds the items of the local cart table to the user's cart on the server. Set the items before
 * execute; the parameters are not read.
 */
public class UploadLocalCartTask extends AsyncTask<String, Integer, Integer> {

	private Context context;

	private ResultCallback<OperateResult> callback;

	private List<ShoppingCartItem> items;

	private OperateResult result = new OperateResult();

	public UploadLocalCartTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Call this before execute, because doInBackground reads the list on the worker thread.
	 */
	public void setItems(List<ShoppingCartItem> items) {
		this.items = items;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			// A null or empty list skips the server call and reports success with the initial
			// empty OperateResult.
			if (items != null && !items.isEmpty()) {
				// A null reply still counts as success, so onSuccess may receive null.
				result = OrderService.getInstance(context).submitShoppingCart(items);
			}
		} catch (Exception e) {
			// On an exception, result keeps its initial empty value, and onFailure then receives
			// that value.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(status, result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
