/*
 * Binds a third-party account through UserService on a background thread, choosing between two
 * service methods by the useAlternate flag, and reports to a ResultCallback of String on the UI
 * thread. setUseAlternate must be called before execute, because both fetchData and notifyResult
 * read the flag. On success the callback gets the flag as the text "True" or "False" rather than
 * the reply; on failure it gets the stored OperateResult.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class BindThirdPartyTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<String> callback;

	/**
	 * Null until a service call returns; it stays null when no request is passed or the call
	 * throws, and is handed to onFailure as it is.
	 */
	private OperateResult result;
	
	// 为true时调用bindThirdParty，否则调用bindThirdPartyForm
	private boolean useAlternate;
	
	public BindThirdPartyTask(Context context, ResultCallback<String> callback) {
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
		Integer status = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				if (useAlternate) {
					this.result = UserService.getInstance(context).bindThirdParty(params[0]);
				} else {
					this.result = UserService.getInstance(context).bindThirdPartyForm(params[0]);
				}
				// A null reply, or a refusal carrying the server's message, becomes STATUS_FAILED.
				if (this.result == null || this.result.hasExpMsg()) {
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

	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			// The success value reflects which service method was called, not the server reply;
			// for example, a task with useAlternate set reports "True".
			callback.onSuccess(useAlternate ? "True" : "False");
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result, this.result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	public boolean isUseAlternate() {
		return useAlternate;
	}

	public void setUseAlternate(boolean useAlternate) {
		this.useAlternate = useAlternate;
	}
}
