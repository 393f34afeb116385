package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Shows the loaded coupons; the loading view goes and the empty view comes when none are held,
 * after success and failure alike.
 */
class CouponLoadCallback implements ListCallback<CouponItem> {

	final SelectCouponsActivity activity;

	CouponLoadCallback(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<CouponItem> results) {
		activity.couponItems = results;
		activity.couponAdapter.setCoupons(activity.couponItems);
		activity.couponAdapter.notifyDataSetChanged();
		hideLoading();
	}

	@Override
	public void onFailure(Integer errorCode) {
		hideLoading();
	}

	private void hideLoading() {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.showEmptyView();
	}
}
