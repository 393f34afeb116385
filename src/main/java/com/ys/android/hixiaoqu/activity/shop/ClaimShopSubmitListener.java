/*
 * Routes a tap on the claim button to ClaimShopActivity.submit, which checks the reason before
 * anything is sent.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ClaimShopSubmitListener implements View.OnClickListener {
	final ClaimShopActivity activity;

	ClaimShopSubmitListener(ClaimShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
