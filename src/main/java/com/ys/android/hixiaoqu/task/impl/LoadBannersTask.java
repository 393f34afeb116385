/*
 * Fetches banners through ServerApi on a worker thread and delivers them on the main thread. load
 * fills the banners field and returns a status code. deliverResult, called from onPostExecute,
 * uses that code to choose between onSuccess with the list, onFailure, or a no-network dialog.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banner list and hands it to a {@link ListCallback}.
 */
public class LoadBannersTask extends AsyncTask<String, Integer, Integer> {
	
	private List<Banner> banners;
	private Context context;
	private ListCallback<Banner> callback;

	public LoadBannersTask(Context context, ListCallback<Banner> callback) {
		// Empty default list is what onSuccess receives when load makes no request.
		this.banners = new ArrayList<Banner>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(String... params) {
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

	protected Integer load(String... params) {
		try {
			if (isValidParams(params)) {
				// Two string arguments are read here, so execute needs at least two; with only
				// one, params[1] throws and the catch turns that into an error code.
				banners = ServerApi.getInstance(context).getBanners(params[0], params[1], context);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(String... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(banners);
		} else {
			// Without a network the callback is skipped entirely, so a caller waiting on onFailure
			// gets no call; the message dialog needs a non-null context.
			if(NetworkUtil.isNetworkAvailable(context)){
				callback.onFailure(code);
			}else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
