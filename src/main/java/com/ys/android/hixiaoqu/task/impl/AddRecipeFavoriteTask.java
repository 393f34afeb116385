/*
 * Adds a recipe favorite through RecipeService on a background thread and delivers the service's
 * OperateResult to a ResultCallback on the UI thread. fetchData stores the reply in the result
 * field, which notifyResult reads after the task finishes.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.order.ActionOption;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.RecipeService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class AddRecipeFavoriteTask extends AsyncTask<ActionOption, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<OperateResult> callback;

	/**
	 * Pre-filled so that onSuccess gets an empty OperateResult, not null, when no option is passed
	 * and the service call is skipped.
	 */
	private OperateResult result = new OperateResult();
	
	public AddRecipeFavoriteTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ActionOption... params) {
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
	 * Only a thrown exception yields a non-success code; the content of the reply is not inspected
	 * here and is left to the callback to interpret.
	 */
	protected Integer fetchData(ActionOption... params) {
		try {
			if (hasParams(params)) {
				this.result = RecipeService.getInstance(context).addFavorite(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean hasParams(ActionOption... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * Failure goes to onFailure with no OperateResult, and only while the network is available;
	 * offline, a toast is shown when a context exists.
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
