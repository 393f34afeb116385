/*
 * Retrieves hot search keys for one ItemDetail through ShopService off the UI thread and hands
 * them to a ListCallback when done. load writes the result into searchKeys and returns
 * STATUS_SUCCESS or a mapped error code. handleResult then runs on the UI thread and picks
 * success, failure or an offline toast from that code and the current network state. Each
 * protected step can be overridden without touching the AsyncTask plumbing.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadSearchKeysTask extends AsyncTask<ItemDetail, Integer, Integer> {

	/**
	 * Pre-filled empty list returned on success when the fetch was skipped.
	 */
	private List<SearchKey> searchKeys = new ArrayList<SearchKey>();
	private Context context;
	private ListCallback<SearchKey> callback;

	public LoadSearchKeysTask(Context context,
			ListCallback<SearchKey> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ItemDetail... params) {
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

	protected Integer load(ItemDetail... params) {
		try {
			if (hasParams(params)) {
				searchKeys = ShopService.getInstance(context).getHotSearchKeys(
						params[0]);
			}
		} catch (Exception e) {
			// Turns any thrown exception into the integer code that handleResult later checks.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(ItemDetail... params) {
		// Extra arguments after the first are ignored.
		return (params.length > 0 && params[0] != null);
	}

	protected void handleResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(searchKeys);
		} else {
			// Offline failures show a toast and never reach the callback.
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
