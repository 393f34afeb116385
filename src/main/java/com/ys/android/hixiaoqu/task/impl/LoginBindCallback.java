/*
 * Receives the outcome of the push-binding task started after login and only writes a debug log
 * line for success or failure. The stored LoginTask reference is never read in this class.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class LoginBindCallback implements ResultCallback<Object> {
	final LoginTask task;
	LoginBindCallback(LoginTask task){
		this.task = task;
	}

	@Override
	public void onSuccess(Object data) {
		Log.d("hixiaoqu_push", "bind successfully on login");
	}

	@Override
	public void onFailure(Integer responseCode, OperateResult result) {
		Log.d("hixiaoqu_push", "bind failure on login");
	}
}
