/*
 * Acts as a single-choice group over three delivery-day views. The tapped view is checked, the
 * other two are unchecked, and predictDays becomes 1, 2 or 3 to match.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;

class LogisticsDeliveryDayClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsDeliveryDayClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delivery_oneday:
			activity.checkView(activity.oneDayView);
			activity.uncheckView(activity.twoDayView);
			activity.uncheckView(activity.threeDayView);
			activity.predictDays = 1;
			break;
		case R.id.delivery_twoday:
			activity.checkView(activity.twoDayView);
			activity.uncheckView(activity.oneDayView);
			activity.uncheckView(activity.threeDayView);
			activity.predictDays = 2;
			break;
		case R.id.delivery_threeday:
			activity.checkView(activity.threeDayView);
			activity.uncheckView(activity.oneDayView);
			activity.uncheckView(activity.twoDayView);
			activity.predictDays = 3;
			break;
		// A tap from any other view id changes neither the views nor predictDays.
		default:
			break;
		}
	}
}
