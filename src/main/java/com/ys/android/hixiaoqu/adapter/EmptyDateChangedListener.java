/*
 * Date change listener whose callback does nothing, so a picker using it reacts to no change until
 * its date is read.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.DatePicker;

class EmptyDateChangedListener implements DatePicker.OnDateChangedListener {

	final PersonListAdapter adapter;

	EmptyDateChangedListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
	}
}
