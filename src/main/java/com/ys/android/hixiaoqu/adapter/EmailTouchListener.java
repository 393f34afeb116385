/*
 * When a touch is released, opens the adapter's property dialog for the email field, prefilled
 * with the current email. Returning true consumes every touch event on the view.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class EmailTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	EmailTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showPropertyDialog(PersonalInfoItem.PERSON_INFO_EMAIL, this.adapter.userInfo
					.getEmail(), true);
		}
		return true;
	}
}
