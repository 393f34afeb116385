/*
 * Sends the first AddPointsRequest to UserService.addPoints on a worker thread and routes the
 * outcome to a ResultCallback on the main thread. The background step returns only a status code
 * and leaves the reply in the shared result field, which onPostExecute reads later. If the request
 * fails while offline, a toast is shown and the callback is not called.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.request.points.AddPointsRequest;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Credits the user with points for an action and reports the server's OperateResult.
 */
public class AddUserPointsTask extends AsyncTask<AddPointsRequest, Integer, Integer> {

	private Context context;

	private ResultCallback<OperateResult> callback;

	/**
	 * Starts as an empty OperateResult, so a run with no usable request still delivers a non-null
	 * object on success.
	 */
	private OperateResult result = new OperateResult();

	public AddUserPointsTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(AddPointsRequest... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				result = UserService.getInstance(context).addPoints(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer status) {
		// equals, since both sides are boxed Integers.
		if (status.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(status, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
