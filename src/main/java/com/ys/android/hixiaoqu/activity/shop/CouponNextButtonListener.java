/*
 * Starts SelectCouponCodeActivity with no extras and no request code, so the coupon list stays
 * open underneath and gets no result back.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

/**
 * Next: the coupon code to use (SelectCouponCodeActivity).
 */
class CouponNextButtonListener implements View.OnClickListener {

	final SelectCouponsActivity activity;

	CouponNextButtonListener(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getContextActivity(), SelectCouponCodeActivity.class));
	}
}
