package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Saves the chosen city as the user's location and closes the city list.
 */
class FinishSelectionListener implements View.OnClickListener {

	final CityListActivity activity;

	FinishSelectionListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveLocation();
		activity.finishSelection();
	}
}
