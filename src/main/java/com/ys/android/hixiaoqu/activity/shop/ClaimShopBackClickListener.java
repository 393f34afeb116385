/*
 * Sends a tap on the claim screen's back control to the activity's handleBack.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ClaimShopBackClickListener implements View.OnClickListener {
	final ClaimShopActivity activity;

	ClaimShopBackClickListener(ClaimShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}

}
