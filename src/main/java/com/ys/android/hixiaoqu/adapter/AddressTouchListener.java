package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class AddressTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	AddressTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Opens the editor with type 60, which FieldEditConfirmCallback saves as the address.
		if (event.getAction() == 1) {
			this.adapter.showPropertyDialog(60, this.adapter.userInfo
					.getAddress(), true);
		}
		return true;
	}
}
