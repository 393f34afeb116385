/*
 * Reports the result of asking for a password-reset code as a long toast on the forgot-password
 * screen.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ForgetPwdSendCodeCallback implements ResultCallback<String> {

	final ForgetPwdSendCodeListener parent;
	
	ForgetPwdSendCodeCallback(ForgetPwdSendCodeListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(String data) {
		parent.activity.showLongToast(ResourceUtils.getText(parent.activity.activityContext(), R.string.send_validate_success));
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult options) {
        // A message from the server is shown when one is present; otherwise, including when
        // options is null, a fixed failure text is used.
        if (options != null && options.hasExpMsg()) {
        	parent.activity.showLongToast(options.getExpText());
        } else {
        	parent.activity.showLongToast(ResourceUtils.getText(parent.activity.activityContext(), R.string.send_validate_faliure));
        }
	}
}
