/*
 * Sends a SearchKeyRequest to ShopService on a background thread and hands the outcome to a
 * ResultCallback on the UI thread. The reply is kept in the result field between fetchData and
 * notifyResult, and a null reply is turned into STATUS_FAILED.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.net.shop.SearchKeyRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Adds the given search key record and reports the service's OperateResult.
 */
public class AddSearchKeyTask extends AsyncTask<SearchKeyRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<OperateResult> callback;

	/**
	 * Stays an empty OperateResult when no request is passed, so the success path still delivers a
	 * non-null object.
	 */
	private OperateResult result = new OperateResult();
	
	public AddSearchKeyTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(SearchKeyRequest... params) {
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
	
	protected Integer fetchData(SearchKeyRequest... params) {
		Integer status = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				result = ShopService.getInstance(context).addSearchKey(params[0]);
				// A null reply is treated as failure even though nothing was thrown; for example,
				// the service returning null gives STATUS_FAILED, and onFailure then receives no
				// OperateResult.
				if (result == null) {
					status = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			status = ErrorCodeMapper.toErrorCode(e);
		}
		return status;
	}
	
	public boolean hasParams(SearchKeyRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * A null callback suppresses every outcome, the offline toast included, because all branches
	 * sit inside this check.
	 */
	protected void notifyResult(Integer result) {
		if (callback != null) {
			if (result.equals(AppConstants.STATUS_SUCCESS)) {
				callback.onSuccess(this.result);
			} else if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(result, null);
			} else if (context != null) {
				DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
