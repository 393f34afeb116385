/*
 * Every row opens the same coupon rules page; position and id are not read, so the page is the
 * same whichever coupon was tapped.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;
import android.widget.AdapterView;

/**
 * A coupon of the list opens the coupon rules.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCouponsActivity activity;

	CouponItemClickListener(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCouponRuleWeb();
	}
}
