/*
 * Loads a list of orders off the main thread and reports it to a ListCallback. doInBackground
 * narrows the raw AsyncTask arguments to QueryOrderParam, and queryOrders picks one of two
 * OrderService calls, keeps the list in the orders field and returns a status code. onPostExecute
 * hands that code to onQueryResult, which reads the same field on the main thread. Only the first
 * argument is ever used.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListTask extends AsyncTask{

	private Context context;
	private ListCallback<Order> callback;
	/**
	 * Starts as an empty list, so a run with no usable argument still reports success with an
	 * empty list.
	 */
	private List<Order> orders = new ArrayList<Order>();

	public OrderListTask(Context context, ListCallback<Order> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs QueryOrderParam arguments from the caller. It sits outside the try block, so a
		// mismatch is not mapped to an error code.
		return queryOrders(java.util.Arrays.copyOf(params, params.length, QueryOrderParam[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryOrders(QueryOrderParam... params) {
		try {
			if (hasParams(params)) {//是否有传参

				// Only the exact string Buyer, compared case-sensitively, selects queryOrders; any
				// other order type, null included, goes to queryOrdersByUser.
				if ("Buyer".equals(params[0].getOrderType())) {
	                orders = OrderService.getInstance(context).queryOrders(params[0]);
                } else {
                    orders = OrderService.getInstance(context).queryOrdersByUser(params[0]);
                }

			}
		} catch (Exception e) {
			// Every exception from the service, runtime ones included, becomes a status code here,
			// so onPostExecute always receives an Integer to cast.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(QueryOrderParam... params) {
		// True only when at least one argument exists and the first is non-null; later arguments
		// are ignored.
		return params.length > 0 && params[0] != null;
	}

	/**
	 * On failure with no network, only the toast is shown and the callback is not notified.
	 * Otherwise onFailure gets the mapped code.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(orders);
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
