package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Back to the list of the user's coupons (SelectCouponsActivity, which opens this screen).
 */
class SelectCouponButtonListener implements View.OnClickListener {

	final SelectCouponCodeActivity activity;

	SelectCouponButtonListener(SelectCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
