/*
 * Reports the outcome of pinning an item to the top with a long toast. Unlike the save and delete
 * callbacks, it does not dismiss any loading dialog.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 置顶的回调方法。
 */
class MarkTopCallback implements
        ResultCallback<OperateResult> {

    /** 父容器 */
    final EditShopItemActivity activity;

    MarkTopCallback(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult data) {
        // Writing "true".equals(...) keeps a null success field from throwing. Such a reply, like
        // a null reply, gets the failure text.
        if (data != null && "true".equals(data.getSuccess())) {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.mark_top_success));
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.mark_top_failed));
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        // A message sent by the server is preferred; otherwise the same failure text as an
        // unsuccessful reply is shown.
        if (message != null && message.hasExpMsg()) {
            activity.showLongToast(message.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.mark_top_failed));
        }

    }
}
