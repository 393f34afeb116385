package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Once the mobile is bound, the chat account is created; a failure is shown and the screen stays.
 */
class BindMobileCallback implements ResultCallback<OperateResult> {

	final AskVisitorForRegister activity;

	BindMobileCallback(AskVisitorForRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		activity.createImAccount();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity, R.string.msg_error_data_capture));
		}
	}
}
