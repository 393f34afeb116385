/*
 * Queries OrderService for express companies using the first ShopDetailRequest on a worker thread,
 * then returns them on the main thread. load writes the expressCompanies field and returns a
 * status code. deliverResult, run from onPostExecute, reads that field only on success.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.ExpressCompany;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Task for loading express companies.
 */
public class LoadExpressCompaniesTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {

	private List<ExpressCompany> expressCompanies;
	private Context context;
	private ListCallback<ExpressCompany> callback;

	public LoadExpressCompaniesTask(Context context, ListCallback<ExpressCompany> callback) {

		// Empty list, so onSuccess gets an empty list when load makes no query.
		this.expressCompanies = new ArrayList<ExpressCompany>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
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

	protected Integer load(ShopDetailRequest... params) {
		try {
			if (isValidParams(params)) {
				expressCompanies = OrderService.getInstance(context).queryExpressCompanies(params[0]);
			}
		} catch (Exception e) {
			// Turns any exception into an ErrorCodeMapper code rather than letting doInBackground
			// throw.
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Also returned when isValidParams fails, which reports success with the empty default
		// list.
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean isValidParams(ShopDetailRequest... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(expressCompanies);
		} else {
			// Offline failures bypass the callback entirely and show a net_closed dialog if
			// context is non-null; online failures go to onFailure with the code.
			if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(code);
			} else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
