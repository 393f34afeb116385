package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class RemarkTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	RemarkTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Opens the editor with type 70, which FieldEditConfirmCallback saves as the remark.
		if (event.getAction() == 1) {
			this.adapter.showPropertyDialog(70, this.adapter.userInfo
					.getRemark(), true);
		}
		return true;
	}
}
