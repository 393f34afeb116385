/*
 * When the button is tapped, opens the shop screen from the buy-sell center for a result with
 * request code 1015.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class BuySellCenterButtonListener implements View.OnClickListener {

	final BuySellCenterActivity activity;
	
	BuySellCenterButtonListener(BuySellCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMyShopForResult(1015);
	}
}
