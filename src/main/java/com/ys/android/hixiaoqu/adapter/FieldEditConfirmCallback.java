package com.ys.android.hixiaoqu.adapter;

import android.widget.EditText;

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

		// Type codes match those the touch listeners pass to showPropertyDialog: 41 QQ, 42 Weixin,
		// 20 name, 50 email, 60 address, 70 remark. Other codes change nothing but still start an
		// update.
		switch (type) {
		case 41:
			this.adapter.userInfo.setQq(this.editText.getText().toString());
			break;
		case 42:
			this.adapter.userInfo
					.setWeixin(this.editText.getText().toString());
			break;
		case 20:
			// The old name is kept in pendingText before it is overwritten. Only the name update
			// passes it on, with request code 20.
			this.adapter.pendingText = this.adapter.userInfo.getUserName();
			this.adapter.userInfo.setUserName(this.editText.getText()
					.toString());
			break;
		case 50:
			this.adapter.userInfo.setEmail(this.editText.getText().toString());
			break;
		case 60:
			this.adapter.userInfo
					.setAddress(this.editText.getText().toString());
			break;
		case 70:
			this.adapter.userInfo.setRemark(this.editText.getText().toString());
			break;
		}
		if (20 == type) {
			PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
			task.setRequestCode(20);
			task.setUserName(adapter.pendingText);
			task.execute("");
		} else {
			PersonListAdapter.UpdateUserTask task = this.adapter.new UpdateUserTask();
			task.execute("");
		}
		this.adapter.notifyDataSetChanged();

	}
}
