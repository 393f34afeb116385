/*
 * Mirrors the spinner's selection into `selectedPosition` on the feedback activity's adapter. When
 * the spinner reports no selection, it resets the position to the first item, 0.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.view.View;
import android.widget.AdapterView;

class FeedbackSpinnerListener implements AdapterView.OnItemSelectedListener{

	/**
	 * Reads `spinnerAdapter` through this reference; `LoadSpinnerTask` installs that adapter once
	 * the types arrive.
	 */
	final FeedBackActivity activity;

	FeedbackSpinnerListener(FeedBackActivity activity){	
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// An item was selected. You can retrieve the selected item using
		// parent.getItemAtPosition(pos)
		activity.spinnerAdapter.selectedPosition = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.spinnerAdapter.selectedPosition = 0;

	}

}
