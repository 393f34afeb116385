/*
 * Lists coupons through CouponService for the first CouponParams on a worker thread and delivers
 * them on the main thread. load stores the list in the coupons field and returns a status code.
 * onPostExecute gives that code to deliverResult, which chooses onSuccess, onFailure or an offline
 * dialog.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.form.CouponParams;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.service.CouponService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCouponsTask extends AsyncTask<CouponParams, Integer, Integer> {

	private List<CouponItem> coupons;
	private Context context;
	private ListCallback<CouponItem> callback;

	public LoadCouponsTask(Context context, ListCallback<CouponItem> callback) {
		// Empty default that onSuccess receives when no request is made.
		this.coupons = new ArrayList<CouponItem>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(CouponParams... params) {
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

	protected Integer load(CouponParams... params) {
		try {
			if (isValidParams(params)) {
				coupons = CouponService.getInstance(context).listCoupons(params[0]);
			}
		} catch (Exception e) {
			// Any exception becomes an ErrorCodeMapper code instead of escaping doInBackground,
			// and coupons keeps its default.
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Reached with valid and invalid params alike, so execute() with no argument yields
		// success and an empty list.
		return AppConstants.STATUS_SUCCESS;
	}
	public boolean isValidParams(CouponParams... params) {
		return (params.length > 0) && (params[0] != null);

	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(coupons);
		} else {
			// Failures reach the callback only when the network is available. Offline, the user
			// sees the net_closed text in a dialog if context is non-null.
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
