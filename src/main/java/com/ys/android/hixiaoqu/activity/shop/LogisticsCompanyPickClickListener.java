/*
 * Opens the logistics company picker for a result. The pick comes back to the logistics editor
 * tagged with request code 1021.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

class LogisticsCompanyPickClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsCompanyPickClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.asActivity(), LogisticsCompanyActivity.class);
		activity.startActivityForResult(intent, 1021);
	}
}
