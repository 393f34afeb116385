package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class QqTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	QqTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Opens the editor with type 41, which FieldEditConfirmCallback saves as the QQ value.
		if (event.getAction() == 1) {
			this.adapter.showPropertyDialog(41, this.adapter.userInfo.getQq(),
					true);
		}
		return true;
	}
}
