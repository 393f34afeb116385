/*
 * Opens the adapter's gender dialog only when a touch lifts, so each tap opens it once; down and
 * move events do nothing else.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class GenderTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	GenderTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes every touch event on this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showGenderDialog();
		}
		return true;
	}
}
