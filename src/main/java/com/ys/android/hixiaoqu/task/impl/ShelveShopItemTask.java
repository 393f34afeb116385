/*
 * Sends a ShopItemRequest to ShopService.shelveShopItem on a background thread and reports the
 * OperateResult to a ResultCallback on the UI thread, on both the success and the failure path.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Passes the shop info to ShopService.shelveShopItem and delivers its OperateResult.
 */
public class ShelveShopItemTask extends AsyncTask<ShopItemRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<OperateResult> callback;

	/**
	 * Empty default; when shelveShopItem throws, this default is what onFailure receives.
	 */
	private OperateResult result = new OperateResult();
	
	public ShelveShopItemTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopItemRequest... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

	/**
	 * Only forwards to updateProgress, which delegates to AsyncTask's own handler.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	/**
	 * Any exception ends the call with a mapped error code; a reply of any content, null included,
	 * counts as success.
	 */
	protected Integer fetchData(ShopItemRequest... params) {
		try {
			if (hasParams(params)) {
				result = ShopService.getInstance(context).shelveShopItem(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean hasParams(ShopItemRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * Here onFailure gets the stored OperateResult, which after an exception is still the empty
	 * default; offline with a context the user sees the net_closed toast instead.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(this.result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result, this.result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
