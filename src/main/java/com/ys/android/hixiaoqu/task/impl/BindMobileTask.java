/*
 * Sends the first BindMobileRequest to UserService.bindMobile on a worker thread and passes the
 * result to a ResultCallback on the main thread. An optional loading dialog opens in onPreExecute
 * and closes in onPostExecute before any callback or toast. If the request fails while offline, a
 * toast is shown and the callback is skipped.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.user.BindMobileRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Pairs a mobile number with the visitor's account. With setShowProgress(true) a loading dialog
 * shows while the request runs.
 */
public class BindMobileTask extends AsyncTask<BindMobileRequest, Integer, Integer> {

	private Context context;

	private ResultCallback<OperateResult> callback;

	private OperateResult result = new OperateResult();

	private boolean showProgress;

	private ProgressDialog progressDialog;

	public BindMobileTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Call before execute, because onPreExecute reads the flag once and a later change has no
	 * effect on this run.
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			// The dialog is indeterminate and not cancelable, so the user cannot dismiss it; only
			// onPostExecute closes it.
			progressDialog = ProgressDialog.show(context, null,
					ResourceUtils.getText(context, R.string.msg_loading), true, false);
		}
	}

	@Override
	protected Integer doInBackground(BindMobileRequest... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				// The reply is delivered as success without a null check; with no usable request,
				// the initial empty result is delivered.
				result = UserService.getInstance(context).bindMobile(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer status) {
		// progressDialog stays null when showProgress was false, hence the check.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (status.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(status, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
