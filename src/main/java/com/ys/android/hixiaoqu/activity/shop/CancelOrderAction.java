/*
 * Runs when the buyer confirms cancelling an order: it builds a status update moving the order at
 * the saved list position to the buyer-cancelled code and sends it through UpdateOrderStatusTask,
 * whose outcome goes to CancelOrderResultCallback.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.UpdateOrderStatusTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class CancelOrderAction implements DialogCallback {
    final OrdersOfBuyerActivity activity;
    final int position;

    CancelOrderAction(OrdersOfBuyerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        UpdateOrderStatusTask orderTask = new UpdateOrderStatusTask(activity.getActivity(),
                new CancelOrderResultCallback(this));
        // The position was saved when the dialog opened; if the adapter now holds fewer items, say
        // 3 with position 5, nothing is sent and no callback runs.
        if (position < activity.orderAdapter.getCount()) {
            QueryOrderParam qo = new QueryOrderParam();
            qo.setOrderId(activity.orderAdapter
                    .getItem(position).getOrderNo());
            qo.setUserId(AppPreferences.getUserId(activity
                    .getActivity()));
            qo.setOrderStatusCode(AppConstants.ORDER_STATUS_BUYER_CANCELLED);
            qo.setOrderType("Buyer");
            orderTask.execute(qo);
        }
    }
}
