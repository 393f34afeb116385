/*
 * Handles the login result for the new main activity: on success only the shopping cart badge is
 * refreshed, and on failure a long toast shows the login-failure string.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class NewMainLoginCallback implements ResultCallback<OperateResult> {

    final NewMainActivity activity;

    NewMainLoginCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult operateResult) {
        activity.updateShoppingCartBadge();
    }

    @Override
    public void onFailure(Integer identifier, OperateResult operateResult) {
        // The identifier and result are not inspected, so every failure shows the same message.
        activity.showLongToast(ResourceUtils.getText(activity.getContext(), R.string.login_failure));
    }

}
