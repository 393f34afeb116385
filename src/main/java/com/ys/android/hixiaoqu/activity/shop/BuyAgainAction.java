package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.OperateResultTask;

/**
 * The order number and status text are captured when the dialog is built, so no position check is
 * needed on confirm.
 */
class BuyAgainAction implements DialogCallback {
    final OrdersOfBuyerActivity activity;
    final String orderNo;
    final String statusText;

    BuyAgainAction(OrdersOfBuyerActivity activity, String orderNo, String statusText) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.statusText = statusText;
    }

    @Override
    public void onConfirm() {
        OperateResultTask buyAgainTask = new OperateResultTask(activity.getActivity(),
                new BuyAgainResultCallback(this));
        ShopDetailRequest sdr = new ShopDetailRequest();
        // The caller passes the user id as orderNo and the order number as statusText: avatarUrl
        // carries the user id and phone the order number.
        sdr.setAvatarUrl(orderNo);
        sdr.setPhone(statusText);
        buyAgainTask.execute(sdr);
    }
}
