package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Makes Beijing the chosen city: only its tile stays highlighted, and its id and name are what
 * FinishSelectionListener saves.
 */
class SelectBeijingListener implements View.OnClickListener {

	final CityListActivity activity;

	SelectBeijingListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.deselectAllCities();
		activity.selectCityView(view);
		activity.cityId = "1";
		activity.cityName = "北京";
	}
}
