/*
 * Creates or updates a shop item through ShopService on a background thread and delivers the
 * OperateResult, with a status code, to a ResultCallback on the main thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Saves the item of the item editor: a ShopItemRequest marked as an add action creates the item, any
 * other one updates it. A null reply counts as failure.
 */
public class ShopItemSaveTask extends AsyncTask<ShopItemRequest, Integer, Integer> {

	private Context context;

	private ResultCallback<OperateResult> callback;

	private OperateResult result = new OperateResult();

	public ShopItemSaveTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopItemRequest... params) {
		try {
			// A missing or null first request skips the save and reports success with the initial
			// empty OperateResult.
			if (params.length > 0 && params[0] != null) {
				if (params[0].isAddAction()) {
					result = ShopService.getInstance(context).addShopItem(params[0]);
				} else {
					result = ShopService.getInstance(context).updateShopItem(params[0]);
				}
				// This check runs after either branch, so success always delivers a non-null
				// result.
				if (result == null) {
					return AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			// Failure passes result itself rather than null. It is null after a null reply, or the
			// initial empty object if the service threw before assigning it. When offline, only a
			// toast is shown.
			callback.onFailure(code, result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

}
