/*
 * Handles the reply to removing a shop. Only a reply whose success is "true" shows the success
 * toast, returns RESULT_OK and closes the screen. Anything else leaves the screen open with an
 * error toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class RemoveShopCallback implements
        ResultCallback<OperateResult> {

    /** 父容器 */
    final ManageShopActivity activity;

    RemoveShopCallback(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult data) {
        // The null check comes first so getSuccess is not called on null, and a reply without
        // "true" gets remove_shop_failed.
        if (data == null || !data.getSuccess().equals("true")) {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.remove_shop_failed));
            return;
        }
        activity.showLongToast(ResourceUtils.getText(
                activity.getActivity(), R.string.remove_shop_success));
        activity.setResult(Activity.RESULT_OK);
        activity.getActivity().finish();
    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        // Request failures use the server's message when one is present, otherwise the separate
        // remove_shop_error text, so the two failure kinds show different messages.
        if (message != null && message.hasExpMsg()) {
            activity.showLongToast(message.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.remove_shop_error));
        }
    }
}
