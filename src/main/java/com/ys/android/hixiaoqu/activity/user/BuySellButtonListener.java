/*
 * When the button is tapped, opens the user's shop screen for a result with the fixed request code
 * 1015.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class BuySellButtonListener implements View.OnClickListener {

	final BuySellActivity activity;
	
	BuySellButtonListener(BuySellActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMyShopForResult(1015);
	}
}
