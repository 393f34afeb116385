/*
 * Submits a password reset with the mobile number, the new password and the validation code once
 * the form passes validation.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.data.profile.PasswordResetRequest;
import com.ys.android.hixiaoqu.task.impl.ResetPasswordTask;

class ForgetPwdSubmitListener  implements View.OnClickListener {
	
	final ForgetPwdActivity activity;
	
	ForgetPwdSubmitListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // validateForm returns 0 when the form is valid, and any other value stops here without
        // sending a request.
        if (activity.validateForm() == 0) {
            // 开始根据提供信息查找密码
            ResetPasswordTask task = new ResetPasswordTask(activity.activityContext(), new ForgetPwdSubmitCallback(this));
            PasswordResetRequest request = new PasswordResetRequest(
                    activity.mobileInput.getText().toString(), activity.passwordInput.getText().toString());
            // The validation code goes into the request through setCountry.
            request.setCountry(activity.validateCodeInput.getText().toString());
            task.execute(request);
        }
	}
}
