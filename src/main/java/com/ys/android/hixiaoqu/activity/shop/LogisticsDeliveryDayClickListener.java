package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;

/**
 * One listener serves all three day views, told apart by view id. Exactly one view stays checked,
 * and predictDays matches it as 1, 2 or 3. Other ids change nothing.
 */
class LogisticsDeliveryDayClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsDeliveryDayClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delivery_oneday:
			EditLogisticsActivity.checkView(activity, activity.oneDayView);
			EditLogisticsActivity.uncheckView(activity, activity.twoDayView);
			EditLogisticsActivity.uncheckView(activity, activity.threeDayView);
			activity.predictDays = 1;
			break;
		case R.id.delivery_twoday:
			EditLogisticsActivity.checkView(activity, activity.twoDayView);
			EditLogisticsActivity.uncheckView(activity, activity.oneDayView);
			EditLogisticsActivity.uncheckView(activity, activity.threeDayView);
			activity.predictDays = 2;
			break;
		case R.id.delivery_threeday:
			EditLogisticsActivity.checkView(activity, activity.threeDayView);
			EditLogisticsActivity.uncheckView(activity, activity.oneDayView);
			EditLogisticsActivity.uncheckView(activity, activity.twoDayView);
			activity.predictDays = 3;
			break;
		default:
			break;
		}
	}
}
