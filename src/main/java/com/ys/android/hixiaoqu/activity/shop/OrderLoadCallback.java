/*
 * Receives the loaded order for the detail screen, stores it and its status code on the activity,
 * and draws it. For buyers it then goes on to fetch the shop details.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class OrderLoadCallback implements ResultCallback<Order> {
    final OrderDetailActivity activity;

    OrderLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Order order) {
        activity.dismissLoadingDialog();
        activity.order = order;
        // OrderActionClickListener compares against this cached status code on each tap.
        activity.orderStatusCode = activity.order
                .getOrderStatusCode();

        activity.showOrder(activity.order);
        activity.bindRefund(activity.order);

        if (activity.isBuyer) {
            activity.loadShopDetail();
        }
    }

    @Override
    public void onFailure(Integer id, OperateResult message) {
        // On failure only the dialog is closed; activity.order keeps its previous value, which may
        // be null.
        activity.dismissLoadingDialog();
    }
}
