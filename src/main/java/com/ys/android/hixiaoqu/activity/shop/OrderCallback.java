/*
 * Receives the result of submitting the cart as an order: on success the activity's cartDto is
 * cleared and the returned orders are stored before onPayFinished runs; failures go to
 * showSubmitFailure.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.OrderResultCallback;

import java.util.List;

class OrderCallback implements OrderResultCallback<Order> {

    final SubmitShoppingCartActivity activity;

    OrderCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> orders) {
        activity.cartDto = null;
        activity.orders = orders;
        activity.onPayFinished();
    }

    @Override
    public void onFailure(OperateResult result) {
        activity.showSubmitFailure(result);
    }
}
