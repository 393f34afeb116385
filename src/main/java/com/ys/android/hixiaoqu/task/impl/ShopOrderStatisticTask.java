/*
 * Loads order statistics in the background and reports them through a ResultCallback.
 * doInBackground casts its arguments to OrderRequest and calls loadOrderStatistic, which replaces
 * the orderStatistic field with the result of ShopService.getOrderStatistic and returns a status
 * code. onPostExecute hands the code to deliverResult, which reads the field.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ShopOrderStatisticTask extends
		AsyncTask {

	/**
	 * 订单统计
	 */
	private OrderStatistic orderStatistic = new OrderStatistic();

	private Context context;

	/**
	 * Main-thread receiver for the outcome; a null callback would throw in deliverResult.
	 */
	private ResultCallback<OrderStatistic> callback;

	public ShopOrderStatisticTask(final Context context,
			ResultCallback<OrderStatistic> callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Sends requests[0] to the service. With no request or a null one, the default OrderStatistic
	 * built at construction is delivered as success. Any exception instead becomes a code from
	 * ErrorCodeMapper, and the field is left as it was.
	 */
	protected Integer loadOrderStatistic(final OrderRequest... requests) {
		try {
			if (hasValidArgs(requests)) {
				orderStatistic = ShopService.getInstance(context)
						.getOrderStatistic(requests[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasValidArgs(final OrderRequest... requests) {
		return requests.length > 0 && requests[0] != null;
	}

	/**
	 * On success the callback receives orderStatistic. On failure it calls onFailure with a null
	 * second argument when online, and only shows a toast when offline.
	 */
	protected void deliverResult(final Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(orderStatistic);
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(result, null);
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

	/**
	 * Executes on a worker thread; the Integer it returns is what onPostExecute casts back.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		// execute must be given OrderRequest arguments, or this copy throws.
		return loadOrderStatistic(java.util.Arrays.copyOf(params, params.length, OrderRequest[].class));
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
