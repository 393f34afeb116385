/*
 * Records whether the shop already has a recipient account and shows or hides the account layout
 * to match.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.RecepientResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ManageShopCheckCallback implements
        ResultCallback<RecepientResult> {

    /** 父容器 */
    final ManageShopActivity activity;

    ManageShopCheckCallback(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RecepientResult data) {
        // A reply counts as a recipient only when it is non-null and carries a data id. A failure
        // is treated like having none, so the layout is hidden.
        if (data != null && data.getDataId() != null) {
            activity.hasRecipient = true;
        } else {
            activity.hasRecipient = false;
        }
        activity.setAccountLayoutVisible(activity.hasRecipient);
    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        activity.hasRecipient = false;
        activity.setAccountLayoutVisible(activity.hasRecipient);
    }
}
