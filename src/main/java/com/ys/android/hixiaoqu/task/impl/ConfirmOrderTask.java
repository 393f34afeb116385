package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ConfirmOrderTask extends AsyncTask{

	private ResultCallback<OperateResult> callback;
	private Context context;
	/**
	 * This starts non-null, so when no request is passed the success callback gets this empty
	 * OperateResult.
	 */
	private OperateResult result = new OperateResult();
	
	public ConfirmOrderTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs ShopDetailRequest arguments from the caller. It sits outside the try block, so
		// a mismatch is not mapped to an error code.
		return queryOperateResult(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryOperateResult(ShopDetailRequest... params) {
		try {
			if (hasParams(params)) {//是否有传参
				result = OrderService.getInstance(context).confirmOrder(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(ShopDetailRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * On failure with no network, only the toast is shown and the callback is never called.
	 * Otherwise onFailure gets the mapped code, with null as its second argument.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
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
