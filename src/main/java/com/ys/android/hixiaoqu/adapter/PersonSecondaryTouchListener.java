package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class PersonSecondaryTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	PersonSecondaryTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Action 1 is ACTION_UP. Returning true consumes every touch event on this view.
		if (event.getAction() == 1) {
			this.adapter.showBirthdayDialog();
		}
		return true;
	}
}
