/*
 * Asks ShopService on a worker thread and reports back on the main thread. doInBackground runs
 * load, which stores the service answer in operateResult and returns only a status code.
 * onPostExecute hands that code to deliverResult, which chooses success or failure and reads the
 * stored field.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Runs isFavourite for a FavouriteRequest and hands the OperateResult to a ResultCallback.
 */
public class CheckFavouriteTask extends AsyncTask<FavouriteRequest, Integer, Integer> {
	
	private OperateResult operateResult;
	private Context context;
	private ResultCallback<OperateResult> callback;

	public CheckFavouriteTask(Context context, ResultCallback<OperateResult> callback) {
		// Non-null default, so onSuccess receives an empty OperateResult when the params fail
		// isValidParams and no service call is made.
		this.operateResult = new OperateResult();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(FavouriteRequest... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(Integer code) {
		deliverResult(code);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		reportProgress(progress);
	}

	protected Integer load(FavouriteRequest... params) {
		try {
			if (isValidParams(params)) {
				operateResult = ShopService.getInstance(context).isFavourite(params[0]);
			}
		} catch (Exception e) {
			// An exception from getInstance or isFavourite becomes an ErrorCodeMapper code instead
			// of escaping doInBackground.
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Also reached when isValidParams fails, so execute() with no arguments or a null first
		// argument reports success.
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(FavouriteRequest... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(operateResult);
		} else {
			// The callback hears of a failure only when the network is up. Otherwise it is never
			// called, and a net_closed dialog shows if context is non-null.
			if(NetworkUtil.isNetworkAvailable(context)){
				callback.onFailure(code, null);
			}else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
