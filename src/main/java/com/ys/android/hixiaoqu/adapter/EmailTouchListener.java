package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class EmailTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	EmailTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Type 50 is saved as the email and is also checked as an email address by
		// FieldTextWatcher.
		if (event.getAction() == 1) {
			this.adapter.showPropertyDialog(50, this.adapter.userInfo
					.getEmail(), true);
		}
		return true;
	}
}
