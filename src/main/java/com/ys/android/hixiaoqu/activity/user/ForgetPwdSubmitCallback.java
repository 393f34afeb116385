/*
 * Handles the reply to a password reset: success shows a short toast and closes the screen, and
 * failure shows a long toast.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ForgetPwdSubmitCallback implements ResultCallback<OperateResult> {

	final ForgetPwdSubmitListener parent;
	
	ForgetPwdSubmitCallback(ForgetPwdSubmitListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(OperateResult data) {
		// 修改成功
		parent.activity.showToast(ResourceUtils.getText(parent.activity.activityContext(), R.string.get_pwd_success));
		parent.activity.finish();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult options) {
        // Text from the server is used when OperateResult carries a message; a null options, or
        // one without a message, falls back to the fixed failure string.
        if (options != null && options.hasExpMsg()) {
        	parent.activity.showLongToast(options.getExpText());
        } else {
        	parent.activity.showLongToast(ResourceUtils.getText(parent.activity.activityContext(), R.string.get_pwd_failure));
        }
	}
}
