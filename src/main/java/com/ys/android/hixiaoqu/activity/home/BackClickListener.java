/*
 * Click listener that finishes its CategoryIntroductionActivity whenever the attached view is
 * tapped.
 */
package com.ys.android.hixiaoqu.activity.home;

import android.view.View;

/**
 * Closes the category introduction.
 */
class BackClickListener implements View.OnClickListener {

	final CategoryIntroductionActivity activity;

	BackClickListener(CategoryIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
