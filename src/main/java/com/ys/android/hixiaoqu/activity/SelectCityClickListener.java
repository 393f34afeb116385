/*
 * Click listener that passes each click to the main activity's openSelectCity, ignoring the
 * clicked view.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 点击选择城市
 */
class SelectCityClickListener implements View.OnClickListener {

	final MainActivity activity;

	SelectCityClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSelectCity();
	}

}
