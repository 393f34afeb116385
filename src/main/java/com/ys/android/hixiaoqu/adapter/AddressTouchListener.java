/*
 * When a touch is released, opens the adapter's property dialog for the address field, prefilled
 * with the user's current address. Returning true consumes every touch event, including the down
 * and move events it ignores.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class AddressTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	AddressTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showPropertyDialog(PersonalInfoItem.PERSON_INFO_ADDRESS, this.adapter.userInfo
					.getAddress(), true);
		}
		return true;
	}
}
