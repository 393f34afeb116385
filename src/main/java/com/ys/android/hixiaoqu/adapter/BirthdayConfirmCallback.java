/*
 * On dialog confirm, reads the picker's date and stores it on the adapter's user info as a
 * year-month-day string. It then refreshes the list and starts an UpdateUserTask to save the
 * change.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.DatePicker;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class BirthdayConfirmCallback implements DialogCallback {

	final DatePicker picker;
	final PersonListAdapter adapter;

	BirthdayConfirmCallback(PersonListAdapter personAdapter,
			DatePicker datePicker) {
		this.adapter = personAdapter;
		this.picker = datePicker;
	}

	@Override
	public void onConfirm() {
		int y = picker.getYear();
		// DatePicker months are zero-based, so one is added before formatting.
		int m = picker.getMonth() + 1;
		int d = picker.getDayOfMonth();
		String mStr = "" + m;
		String dStr = "" + d;
		// Month and day are zero-padded. Month index 2 and day 7 give y + "-03-07".
		if (m < 10) {
			mStr = "0" + mStr;
		}
		if (d < 10) {
			dStr = "0" + dStr;
		}
		String dateStr = y + "-" + mStr + "-" + dStr;
		this.adapter.userInfo.setBirthday(dateStr);
		this.adapter.notifyDataSetChanged();
		PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
		task.execute("");
	}
}
