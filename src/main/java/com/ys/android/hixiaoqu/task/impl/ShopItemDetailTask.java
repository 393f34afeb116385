/*
 * Fetches one ShopItem through ShopService on a background thread and delivers it, or a status
 * code, to a ResultCallback on the main thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Loads one item for the item editor: the ItemDetail carries the shop id as returnPolicy, the item
 * id as tips and the user role as notice, which ShopService.getShopItemDetail reads.
 */
public class ShopItemDetailTask extends AsyncTask<ItemDetail, Integer, Integer> {

	private Context context;

	private ResultCallback<ShopItem> callback;

	private ShopItem shopItem = new ShopItem();

	public ShopItemDetailTask(Context context, ResultCallback<ShopItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ItemDetail... params) {
		try {
			// Without a non-null first argument the fetch is skipped, and success is reported with
			// the default empty ShopItem.
			if (params.length > 0 && params[0] != null) {
				// A null reply is not checked, so onSuccess may receive null.
				shopItem = ShopService.getInstance(context).getShopItemDetail(params[0]);
			}
		} catch (Exception e) {
			// Any exception becomes the code from ErrorCodeMapper, and shopItem keeps its earlier
			// value.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(shopItem);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
