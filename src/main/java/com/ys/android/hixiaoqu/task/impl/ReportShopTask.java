/*
 * Reports a shop through ShopService on a background thread and passes the reply to a
 * ResultCallback on the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

public class ReportShopTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<OperateResult> callback;

	/**
	 * Empty default, delivered on success when no request is passed.
	 */
	private OperateResult result = new OperateResult();
	
	public ReportShopTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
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
	
	protected Integer fetchData(ShopDetailRequest... params) {
		// Starts as success, so a missing request skips the service call and still reports
		// onSuccess.
		Integer status = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				result = ShopService.getInstance(context).reportShop(params[0]);
				// A null reply becomes STATUS_FAILED even though nothing was thrown.
				if (result == null) {
					status = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			status = ErrorCodeMapper.toErrorCode(e);
		}
		return status;
	}
	
	public boolean hasParams(ShopDetailRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * Every non-success code, a network error included, goes straight to onFailure with no
	 * OperateResult; this task neither checks connectivity nor shows an offline toast, so any user
	 * message is up to the callback.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(this.result);
		} else {
			callback.onFailure(result, null);
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
