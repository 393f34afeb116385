/*
 * Adds or removes a shop favorite through ShopService on a background thread, choosing by the
 * request's isPaid flag, and delivers the reply to a ResultCallback on the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class FavoriteTask extends AsyncTask<FavouriteRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<OperateResult> callback;

	/**
	 * Empty OperateResult default, delivered to onSuccess when no request is passed.
	 */
	private OperateResult result = new OperateResult();
	
	public FavoriteTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(FavouriteRequest... params) {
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
	 * Success means only that no exception escaped; a null or refusing reply is still passed to
	 * onSuccess for the caller to read.
	 */
	protected Integer fetchData(FavouriteRequest... params) {
		try {
			if (hasParams(params)) {
				// isPaid true adds the favorite and false deletes it, so one task type serves both
				// directions; for example, a request with isPaid false calls deleteFavourite.
				if (params[0].isPaid()) {
					result = ShopService.getInstance(context).addFavourite(params[0]);
				} else {
					result = ShopService.getInstance(context).deleteFavourite(params[0]);
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean hasParams(FavouriteRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * On failure the callback receives the error code without an OperateResult, and only while
	 * online; offline, a toast is shown if a context exists.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(this.result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
