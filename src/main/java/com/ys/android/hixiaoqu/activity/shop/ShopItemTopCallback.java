/*
 * Shows a toast for a move-to-top request from MyShopItemActivity. Success shows a fixed message
 * without reading the reply. Failure shows the server's exception text when present, and a fixed
 * message otherwise. The list order is left as ShopItemActionListener set it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopItemTopCallback implements ResultCallback<OperateResult> {
    final MyShopItemActivity activity;

    ShopItemTopCallback(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        activity.showLongToast(ResourceUtils.getText(activity.getActivity(),R.string.toast_msg_marktop_success));
    }

    @Override
    public void onFailure(Integer code, OperateResult error) {
        if (error != null && error.hasExpMsg()) {
            activity.showLongToast(error.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(),R.string.toast_msg_marktop_failed));
        }
    }
}
