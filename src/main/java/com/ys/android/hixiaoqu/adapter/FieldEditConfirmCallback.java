/*
 * Applies a confirmed single-field edit by copying the dialog's text into the user info field
 * chosen by type. It then starts an UpdateUserTask to save the change and refreshes the list. A
 * name edit also hands the task the previous name and a request code. The type uses the same
 * PersonalInfoItem constants that the touch listeners pass to showPropertyDialog.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.EditText;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class FieldEditConfirmCallback implements DialogCallback {

	final PersonListAdapter adapter;
	final EditText editText;
	final int type;

	FieldEditConfirmCallback(PersonListAdapter personAdapter,
			int typeParam, EditText textInput) {
		this.adapter = personAdapter;
		this.type = typeParam;
		this.editText = textInput;
	}

	@Override
	public void onConfirm() {

		// A type with no case here, such as PERSON_INFO_MOBILE, changes no field but still starts
		// an update below.
		switch (type) {
		case PersonalInfoItem.PERSON_INFO_QQ:
			this.adapter.userInfo.setQq(this.editText.getText().toString());
			break;
		case PersonalInfoItem.PERSON_INFO_WX:
			this.adapter.userInfo
					.setWeixin(this.editText.getText().toString());
			break;
		case PersonalInfoItem.PERSON_INFO_NAME:
			// The old name is kept in previousUserName before it is overwritten. Only the name update
			// passes it on, with request code 20.
			this.adapter.previousUserName = this.adapter.userInfo.getUserName();
			this.adapter.userInfo.setUserName(this.editText.getText()
					.toString());
			break;
		case PersonalInfoItem.PERSON_INFO_EMAIL:
			this.adapter.userInfo.setEmail(this.editText.getText().toString());
			break;
		case PersonalInfoItem.PERSON_INFO_ADDRESS:
			this.adapter.userInfo
					.setAddress(this.editText.getText().toString());
			break;
		case PersonalInfoItem.PERSON_INFO_DESCRIPTION:
			this.adapter.userInfo.setRemark(this.editText.getText().toString());
			break;
		}
		if (PersonalInfoItem.PERSON_INFO_NAME == type) {
			PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
			task.setRequestCode(PersonalInfoItem.PERSON_INFO_NAME);
			task.setUserName(adapter.previousUserName);
			task.execute("");
		} else {
			PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
			task.execute("");
		}
		this.adapter.notifyDataSetChanged();

	}
}
