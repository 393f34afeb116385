/*
 * Receives the result of the push unbind sent during logout. Success and failure are both only
 * written to the debug log under the push tag.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class UnbindPushCallback implements ResultCallback<Object> {

	final MimeFragement fragment;
	UnbindPushCallback(MimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		Log.d("hixiaoqu_push", "unbind successfully!");
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		Log.d("hixiaoqu_push", "unbind failure!");
	}

}
