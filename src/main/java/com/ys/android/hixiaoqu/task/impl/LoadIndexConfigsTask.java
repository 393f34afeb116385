/*
 * Fetches the index tab configuration for one ShopDetailRequest from ServerApi in the background
 * and delivers it to a ListCallback on the UI thread. doInBackground runs load, which keeps the
 * result in the indexConfigs field and returns a status code. onPostExecute passes that code to
 * handleResult, which chooses between success, a failure code or an offline toast. The field is
 * written on the worker thread and read only after AsyncTask hands control back to the UI thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadIndexConfigsTask extends
		AsyncTask<ShopDetailRequest, Integer, Integer> {

	/**
	 * Empty by default, so onSuccess receives an empty list when no request was given.
	 */
	private List<IndexConfig> indexConfigs = new ArrayList<IndexConfig>();
	private Context context;
	private ListCallback<IndexConfig> callback;

	public LoadIndexConfigsTask(Context context,
			ListCallback<IndexConfig> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected Integer load(ShopDetailRequest... params) {
		try {
			if (hasParams(params)) {
				indexConfigs = ServerApi.getInstance(context).getIndexTabs(
						params[0]);
			}
		} catch (Exception e) {
			// The caught exception is reduced to a code; the callback never sees the exception
			// itself.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(ShopDetailRequest... params) {
		// A null or missing first request counts as nothing to load rather than as an error.
		return (params.length > 0 && params[0] != null);
	}

	protected void handleResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(indexConfigs);
		} else {
			// When offline, onFailure is skipped, so callers must not rely on it to stop a loading
			// indicator.
			if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(result);
			} else {
				if (context != null) {
					DialogUtil.showToast(context, ResourceUtils.getText(context,
							R.string.net_closed));
				}
			}
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}
}
