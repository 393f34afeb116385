package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Makes Sichuan the chosen city: only its tile stays highlighted, and its id and name are what
 * FinishSelectionListener saves.
 */
class SelectSichuanListener implements View.OnClickListener {

	final CityListActivity activity;

	SelectSichuanListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.deselectAllCities();
		activity.selectCityView(view);
		activity.cityId = "116";
		activity.cityName = "四川";
	}
}
