/*
 * Confirm action of the hotline dialog: it picks the number to dial and starts an ACTION_CALL
 * intent with a tel: URI for it.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.content.Intent;
import android.net.Uri;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class CallHotlineAction implements DialogCallback {

	final MimeFragement fragment;
	
	CallHotlineAction(MimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		
		String phoneNumber = "000-00000000";
		// A list separated by ';' would dial the entry chosen in the phone chooser. The constant
		// here has no ';', so split gives one element and the single number is dialled.
		if (phoneNumber.split(";").length > 1) {
			phoneNumber = phoneNumber.split(";")[this.fragment.phoneAdapter.getSelectedIndex()];
		} else {
			phoneNumber = "000-00000000";
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		this.fragment.startActivity(intent);
	}
	
}
