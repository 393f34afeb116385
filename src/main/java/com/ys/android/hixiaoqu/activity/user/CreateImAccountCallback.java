package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Logs in as the mobile user once the chat account is made. As at registration, a failed chat
 * account does not stop the login.
 */
class CreateImAccountCallback implements ResultCallback<OperateResult> {

	final AskVisitorForRegister activity;

	CreateImAccountCallback(AskVisitorForRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		activity.loginAsUser();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.loginAsUser();
	}
}
