package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class PersonNameTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	PersonNameTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Action 1 is MotionEvent.ACTION_UP. Type 20 is the user-name field in
		// FieldEditConfirmCallback. Returning true consumes every touch event.
		if (event.getAction() == 1 && this.adapter.userInfo != null) {
			this.adapter.showPropertyDialog(20, this.adapter.userInfo
					.getUserName(), true);
		}
		return true;
	}
}
