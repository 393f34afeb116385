/*
 * Runs when the buyer confirms receiving an order: it sends an UpdateOrderStatusTask that sets the
 * order at the saved position to the received status, with ReceiveOrderResultCallback reporting
 * the outcome.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.UpdateOrderStatusTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class ReceiveOrderAction implements DialogCallback {
    final OrdersOfBuyerActivity activity;
    final int position;

    ReceiveOrderAction(OrdersOfBuyerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        UpdateOrderStatusTask orderTask = new UpdateOrderStatusTask(activity.getActivity(),
                new ReceiveOrderResultCallback(this));
        // The position was saved when the dialog opened; if the adapter now holds fewer items, say
        // 2 with position 2, no request is sent and no callback runs.
        if (position < activity.orderAdapter.getCount()) {
            QueryOrderParam qo = new QueryOrderParam();
            qo.setOrderId(activity.orderAdapter
                    .getItem(position).getOrderNo());
            qo.setUserId(AppPreferences.getUserId(activity
                    .getActivity()));
            qo.setOrderStatusCode(AppConstants.ORDER_STATUS_RECEIVED);
            qo.setOrderType("Buyer");
            orderTask.execute(qo);
        }
    }
}
