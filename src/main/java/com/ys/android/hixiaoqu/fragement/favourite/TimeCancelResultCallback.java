/*
 * Handles the result of the final cancel request from the time-sorted list. It reaches the
 * fragment through TimeFavIdCallback and then TimeCancelAction (parent.parent). Every path closes
 * the loading message.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class TimeCancelResultCallback implements ResultCallback<OperateResult> {
    final TimeFavIdCallback parent;

    TimeCancelResultCallback(TimeFavIdCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(OperateResult operateResult) {
        // Only the string "true" counts as success. The list is reloaded afterwards in both cases.
        if (operateResult.getSuccess().equals("true")) {
            parent.parent.fragment.showLongToast(ResourceUtils.getText(parent.parent.fragment.getActivity(), R.string.t_cancel_fav_finished));
        } else {
            parent.parent.fragment.showLongToast(ResourceUtils.getText(parent.parent.fragment.getActivity(), R.string.t_cancel_fav_failed));
        }
        parent.parent.fragment.dismissLoading();
        parent.parent.fragment.loadFavourites();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        // Text supplied by the server is preferred over the generic message, and failure does not
        // reload the list.
        if (result != null && result.hasExpMsg()) {
            parent.parent.fragment.showLongToast(result.getExpText());
        } else {
            parent.parent.fragment.showLongToast(ResourceUtils.getText(parent.parent.fragment.getActivity(), R.string.t_cancel_fav_unexpected));
        }
        parent.parent.fragment.dismissLoading();
    }
}
