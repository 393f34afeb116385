/*
 * Checks an edit dialog's input after each change, writing any error message into textView and
 * enabling the button only when the input passes. Empty input always fails, with a message that
 * names the field by its label. Mobile and email fields must also match the phone or email format.
 * Any other type passes once it is non-empty.
 */
package com.ys.android.hixiaoqu.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.PersonalInfoItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class FieldTextWatcher implements TextWatcher {

	final int type;

	final PersonListAdapter adapter;

	final String label;

	final TextView textView;

	final Button button;

	FieldTextWatcher(PersonListAdapter adapter, int type,
			TextView textView, String label, Button button) {
		this.adapter = adapter;
		this.type = type;
		this.textView = textView;
		this.label = label;
		this.button = button;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		boolean isSuccess = true;
		if (!StringUtils.isEmpty(s)) {
			if (this.type == PersonalInfoItem.PERSON_INFO_MOBILE) {
				isSuccess = StringUtils.isMobileNumber(s.toString());
				if (isSuccess) {
					this.textView.setText("");
				} else {
					this.textView.setText(ResourceUtils.getText(
							this.adapter.context, R.string.str_phone_error));
				}
			} else if (this.type == PersonalInfoItem.PERSON_INFO_EMAIL) {
				isSuccess = StringUtils.isEmail(s.toString());
				if (isSuccess) {
					this.textView.setText("");
				} else {
					this.textView.setText(ResourceUtils.getText(
							this.adapter.context, R.string.str_email_error));
				}
			}
		} else {
			this.textView.setText(ResourceUtils.getFormattedString(
					this.adapter.context, R.string.str_empty_property,
					this.label));
			isSuccess = false;
		}

		// Example: email text that fails isEmail leaves the email error shown and the button
		// disabled, while any non-empty description enables the button.
		this.button.setEnabled(isSuccess);
	}
}
