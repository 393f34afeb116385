/*
 * On confirm, sets the user's gender to "Male" when the male button is checked and to "Female"
 * otherwise, even when neither is checked. It marks that button selected, refreshes the list and
 * starts an UpdateUserTask.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.RadioButton;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class GenderConfirmCallback implements DialogCallback {

	final PersonListAdapter adapter;
	final RadioButton maleButton;
	final RadioButton femaleButton;

	GenderConfirmCallback(PersonListAdapter personAdapter,
			RadioButton maleRadioButton, RadioButton femaleRadioButton) {
		this.adapter = personAdapter;
		this.maleButton = maleRadioButton;
		this.femaleButton = femaleRadioButton;
	}

	@Override
	public void onConfirm() {
		if (this.maleButton.isChecked()) {
			this.adapter.userInfo.setGender("Male");
			this.maleButton.setSelected(true);
		} else {
			this.adapter.userInfo.setGender("Female");
			this.femaleButton.setSelected(true);
		}

		this.adapter.notifyDataSetChanged();
		PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
		task.execute("");
	}
}
