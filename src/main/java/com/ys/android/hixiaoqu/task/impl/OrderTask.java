package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class OrderTask extends AsyncTask{

	private ResultCallback<Order> callback;
	private Context context;
	/**
	 * This starts non-null, so when no request is passed the success callback gets this empty
	 * Order.
	 */
	private Order order = new Order();
	
	public OrderTask(Context context, ResultCallback<Order> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs QueryOrderParam arguments from the caller. It sits outside the try block, so a
		// mismatch is not mapped to an error code.
		return queryOrder(java.util.Arrays.copyOf(params, params.length, QueryOrderParam[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryOrder(QueryOrderParam... params) {
		try {
			if (hasParams(params)) {//是否有传参
				order = OrderService.getInstance(context).getOrderDetail(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(QueryOrderParam... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * On failure with no network, only the toast is shown and the callback is not notified.
	 * Otherwise onFailure gets the mapped code, with null as its second argument.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(order);
		} else if (NetworkUtil.isNetworkAvailable(context) == false) {
			if (context != null) {
				DialogUtil.showToast(context, ResourceUtils.getText(context,
						R.string.net_closed));
			}
		} else {
			callback.onFailure(resultObj, null);
		}
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	
}
