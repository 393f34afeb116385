/*
 * Sends a verification code to the entered mobile number when it is valid, starting the resend
 * countdown first, and shows a toast when it is not.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.AuthCheckTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class ForgetPwdSendCodeListener  implements View.OnClickListener {
	
	final ForgetPwdActivity activity;
	
	ForgetPwdSendCodeListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        if (isMobileValid()) {
            // The countdown starts as soon as the request is sent, before any reply arrives.
            activity.resendTimer.start();
            // 向服务器请求验证码
            AuthCheckTask task = new AuthCheckTask(activity.activityContext(), new ForgetPwdSendCodeCallback(this));
            ShopDetailRequest request = new ShopDetailRequest();
            // The entered mobile number is the only data put into the request.
            request.setAvatarUrl(activity.mobileInput.getText().toString());
            task.execute(request);
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.activityContext(), R.string.mobileno_not_set));
        }
	}
	
	private boolean isMobileValid() {
        // A number is valid when the field is not empty and StringUtils.isMobileNumber accepts it;
        // the empty check runs first, so an empty field never reaches the pattern test.
        return !StringUtils.isEmpty(activity.mobileInput.getEditableText())
                    && StringUtils.isMobileNumber(
                                activity.mobileInput.getEditableText().toString());
    }
}
