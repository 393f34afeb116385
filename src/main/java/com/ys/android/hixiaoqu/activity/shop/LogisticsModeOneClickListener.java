/*
 * Sets the logistics editor's delivery type to 1 when its view is tapped.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class LogisticsModeOneClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsModeOneClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setDeliveryType(1);
	}

}
