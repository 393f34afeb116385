/*
 * When a touch is released, opens the property dialog as the description type, prefilled with the
 * user's remark; FieldEditConfirmCallback saves that type through setRemark. Returning true
 * consumes every touch event.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

class RemarkTouchListener implements View.OnTouchListener {

	final PersonListAdapter adapter;

	RemarkTouchListener(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.showPropertyDialog(PersonalInfoItem.PERSON_INFO_DESCRIPTION, this.adapter.userInfo
					.getRemark(), true);
		}
		return true;
	}
}
