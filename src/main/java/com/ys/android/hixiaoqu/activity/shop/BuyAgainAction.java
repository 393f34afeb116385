package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.ConfirmOrderTask;

/**
 * The user id and order number are captured when the dialog is built, so no position check is
 * needed on confirm.
 */
class BuyAgainAction implements DialogCallback {
    final OrdersOfBuyerActivity activity;
    final String userId;
    final String orderNo;

    BuyAgainAction(OrdersOfBuyerActivity activity, String userId, String orderNo) {
        this.activity = activity;
        this.userId = userId;
        this.orderNo = orderNo;
    }

    @Override
    public void onConfirm() {
        ConfirmOrderTask buyAgainTask = new ConfirmOrderTask(activity.getActivity(),
                new BuyAgainResultCallback(this));
        ShopDetailRequest sdr = new ShopDetailRequest();
        // avatarUrl carries the user id and phone the order number.
        sdr.setAvatarUrl(userId);
        sdr.setPhone(orderNo);
        buyAgainTask.execute(sdr);
    }
}
