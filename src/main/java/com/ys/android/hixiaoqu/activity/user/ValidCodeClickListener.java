/*
 * Requests a validation code for the entered account. It rejects anything that is neither a phone
 * number nor an email and tells the user whether the code goes to phone or email. It then runs
 * AuthCheckTask, starts the button countdown and writes an operate log.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.AuthCheckTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class ValidCodeClickListener implements View.OnClickListener {
    final ManageRecepientActivity activity;

    ValidCodeClickListener(ManageRecepientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task is created before validation and is left unused when the account is rejected.
        final AuthCheckTask task = new AuthCheckTask(activity.asActivity(), new ValidCodeCallback(this));
        if (!(StringUtils.isPhoneOrMobile(activity.accountInput.getText().toString())
                || StringUtils.isEmail(activity.accountInput.getText().toString()))) {
            activity.showLongToast(ResourceUtils.getText(activity.asActivity(), R.string.zfbAccountIsInvalid));
        } else {
            // A valid account that is not a phone number must be an email; a string that matches
            // both counts as a phone.
            if (!StringUtils.isPhoneOrMobile(activity.accountInput.getText().toString())) {
                activity.showLongToast(ResourceUtils.getText(activity.asActivity(),
                                R.string.zfbAccountIsSentToEmail
                        )
                );
            } else {
                activity.showLongToast(ResourceUtils.getText(activity.asActivity(), R.string.zfbAccountIsSentToPhone));
            }

            // Request a validation code for the entered account.
            final ShopDetailRequest param = new ShopDetailRequest();
            // The entered account travels in the request through setAvatarUrl.
            param.setAvatarUrl(activity.accountInput.getText().toString());
            task.execute(param);
            // The countdown starts right away, not on success, so the button stays blocked for the
            // full countdown even if the request fails.
            activity.validCodeTimer.start();

            final UserLogAct act = new UserLogAct();
            // The log entry has an empty tid and a fixed label as its tn.
            act.setTid("");
            act.setTn("获取验证码");
            // dataId is still "0" until a loaded record supplies one; the module code comes from
            // the activity, which sets it to 165.
            UserLogManager.getInstance(activity.asActivity()).addOperateLog(
                    activity.dataId, activity.getModuleCode(), 2, act);
        }
    }
}
