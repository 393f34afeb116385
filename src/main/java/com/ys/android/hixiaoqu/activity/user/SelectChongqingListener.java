package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Makes Chongqing the chosen city: only its tile stays highlighted, and its id and name are what
 * FinishSelectionListener saves.
 */
class SelectChongqingListener implements View.OnClickListener {

	final CityListActivity activity;

	SelectChongqingListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.deselectAllCities();
		activity.selectCityView(view);
		activity.cityId = "4";
		activity.cityName = "重庆";
	}
}
