package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class LoadUnreadCountTask extends AsyncTask{

	private ResultCallback<Integer> callback;
	private Context context;
	/**
	 * This stays 0 when no request is passed, and success then reports a count of 0.
	 */
	private int count = 0;
	
	public LoadUnreadCountTask(Context context, ResultCallback<Integer> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs ShopDetailRequest arguments from the caller. It sits outside the try block, so
		// a mismatch is not mapped to an error code.
		return queryCount(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryCount(ShopDetailRequest... params) {
		try {
			if (hasParams(params)) {//是否有传参
				// The request only gates this call. fetchUnreadCount takes no argument, so the
				// request's contents are ignored.
				count = MessageManager.getInstance(context).fetchUnreadCount();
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
	 * On failure with no network, only the toast is shown and the callback is not notified.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(Integer.valueOf(count));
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
