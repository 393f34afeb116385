package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * Drops the code in use and brings back the empty input form.
 */
class RemoveCouponButtonListener implements View.OnClickListener {

	final SelectCouponCodeActivity activity;

	RemoveCouponButtonListener(SelectCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCouponCode();
		activity.couponCodeEdit.setText("");
		activity.refreshCouponView();
	}
}
