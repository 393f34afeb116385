package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

/**
 * Brings back the input form with the code in use, to be edited.
 */
class ChangeCouponButtonListener implements View.OnClickListener {

	final SelectCouponCodeActivity activity;

	ChangeCouponButtonListener(SelectCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.couponCodeEdit.setText(HiXiaoQuApplication.getInstance().getCouponCode());
		activity.clearCouponCode();
		activity.refreshCouponView();
	}
}
