/*
 * Requests a coupon from CouponService on a background thread and reports an ObtainCouponResult to
 * a ResultCallback on the UI thread. The request's getAvatarUrl value is what is sent to
 * obtainCoupon. On an online failure an OperateResult is built from the coupon's error type, so
 * the failure callback gets a message.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.ObtainCouponResult;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.CouponService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class ObtainCouponTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
	
	private Context context;
	
	private ResultCallback<ObtainCouponResult> callback;

	/**
	 * Empty default that the service reply replaces; both onSuccess and the failure message read
	 * this field.
	 */
	private ObtainCouponResult coupon = new ObtainCouponResult();
	
	public ObtainCouponTask(Context context, ResultCallback<ObtainCouponResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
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
	
	protected Integer fetchData(ShopDetailRequest... params) {
		try {
			if (hasParams(params)) {
				this.coupon = CouponService.getInstance(context).obtainCoupon(params[0].getAvatarUrl());
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean hasParams(ShopDetailRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(coupon);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			OperateResult r = new OperateResult();
			// The message prefers the coupon's error type and falls back to a fixed Chinese text
			// when the coupon is null or its type is blank; after a thrown exception the field
			// still holds the empty default, since the assignment never ran.
			r.setErrorMsg(coupon != null && !StringUtils.isBlank(coupon.getErrorType()) ? coupon.getErrorType() : "获取优惠券失败");
			callback.onFailure(result, r);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
