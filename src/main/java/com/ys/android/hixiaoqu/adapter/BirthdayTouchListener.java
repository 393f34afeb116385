/*
 * Opens the adapter's birthday dialog when a touch on the view ends; since every event is
 * consumed, the view's own touch handling never runs.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class BirthdayTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	BirthdayTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes every touch event on this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showBirthdayDialog();
		}
		return true;
	}
}
