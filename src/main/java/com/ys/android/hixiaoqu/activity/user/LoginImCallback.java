package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Closes the password screen once logged in as the mobile user; a failed login is shown and the
 * screen stays.
 */
class LoginImCallback implements ResultCallback<OperateResult> {

	final AskVisitorForRegister activity;

	LoginImCallback(AskVisitorForRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		activity.dismissLoadingDialog();
		activity.finish();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.dismissLoadingDialog();
		activity.showLongToast(ResourceUtils.getText(activity, R.string.login_failure));
	}
}
