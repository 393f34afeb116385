/*
 * Reports the outcome of the validation-code request as a toast. It does not use the returned
 * string or the error code, and it reaches the activity through the click listener that created
 * it.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ValidCodeCallback implements ResultCallback<String> {
    final ValidCodeClickListener clickListener;

    ValidCodeCallback(ValidCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String res) {
        clickListener.activity.showLongToast(ResourceUtils.getText(
                clickListener.activity.asActivity(), R.string.send_validate_success));
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        clickListener.activity.showLongToast(ResourceUtils.getText(
                        clickListener.activity.asActivity(), R.string.send_validate_faliure));
    }
}
