/*
 * When a touch is released, opens the adapter's property dialog for the Weixin field, prefilled
 * with the current value. Returning true consumes every touch event on the view.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class WeixinTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	WeixinTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showPropertyDialog(PersonalInfoItem.PERSON_INFO_WX, this.adapter.userInfo
					.getWeixin(), true);
		}
		return true;
	}
}
