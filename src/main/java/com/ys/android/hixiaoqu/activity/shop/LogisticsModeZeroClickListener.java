/*
 * Sets the logistics editor's delivery type to 0 when its view is tapped.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class LogisticsModeZeroClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsModeZeroClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setDeliveryType(0);
	}

}
