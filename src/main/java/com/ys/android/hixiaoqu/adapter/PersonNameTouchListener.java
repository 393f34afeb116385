package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class PersonNameTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	PersonNameTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// FieldEditConfirmCallback saves this type as the user name. Returning true consumes every
		// touch event.
		if (event.getAction() == MotionEvent.ACTION_UP && this.adapter.userInfo != null) {
			this.adapter.showPropertyDialog(PersonalInfoItem.PERSON_INFO_NAME, this.adapter.userInfo
					.getUserName(), true);
		}
		return true;
	}
}
