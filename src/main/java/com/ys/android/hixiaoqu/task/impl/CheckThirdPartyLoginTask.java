/*
 * Asks UserService whether a third-party login is in place, on a background thread, and passes the
 * returned text to a ResultCallback of String on the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class CheckThirdPartyLoginTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<String> callback;

	/**
	 * Defaults to "True"; fetchData overwrites it with the service reply, or with "False" when no
	 * request is passed or the call throws.
	 */
	private String value = "True";
	
	public CheckThirdPartyLoginTask(Context context, ResultCallback<String> callback) {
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
	
	/**
	 * A missing request is not an error: the status stays STATUS_SUCCESS and the callback receives
	 * "False".
	 */
	protected Integer fetchData(ShopDetailRequest... params) {
		Integer status = AppConstants.STATUS_SUCCESS;
		try {
			// The request is only checked for presence, since checkThirdPartyLogin takes no
			// arguments.
			if (hasParams(params)) {
				this.value = UserService.getInstance(context).checkThirdPartyLogin();
			} else {
				this.value = "False";
			}
		} catch (Exception e) {
			status = ErrorCodeMapper.toErrorCode(e);
			this.value = "False";
		}
		return status;
	}
	
	public boolean hasParams(ShopDetailRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * The value is sent only on success; an error code goes to onFailure with no detail while
	 * online, and otherwise a toast is shown when a context exists.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(value);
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
