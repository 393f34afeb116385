/*
 * Runs as the confirm action of a dialog. It sends a re-order request for the order shown in the
 * order detail activity, and BuyAgainCallback handles the reply.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.ConfirmOrderTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class BuyAgainTask implements DialogCallback {
    final OrderDetailActivity activity;
    BuyAgainTask(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        ConfirmOrderTask task = new ConfirmOrderTask(activity.getThisActivity(),
                new BuyAgainCallback(this));
        ShopDetailRequest param = new ShopDetailRequest();
        // The request carries the stored user id through setAvatarUrl and the order number through
        // setPhone, so activity.order must already be loaded when the dialog is confirmed.
        param.setAvatarUrl(AppPreferences
                .getUserId(activity.getThisActivity()));
        param.setPhone(activity.order.getOrderNo());
        task.execute(param);
    }
}
