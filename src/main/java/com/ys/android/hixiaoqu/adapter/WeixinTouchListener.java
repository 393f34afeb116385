package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

class WeixinTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	WeixinTouchListener(PersonListAdapter adapter2) {
		this.adapter = adapter2;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Opens the editor with type 42, which FieldEditConfirmCallback saves as the Weixin value.
		if (event.getAction() == 1) {
			this.adapter.showPropertyDialog(42, this.adapter.userInfo
					.getWeixin(), true);
		}
		return true;
	}
}
