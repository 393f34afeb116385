package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.ProcessOrdersTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

/**
 * Confirmed from a dialog. Deletes the adapter item at position through ProcessOrdersTask.
 */
class DeleteOrderAction implements DialogCallback {
    final OrdersOfBuyerActivity activity;
    final int position;

    DeleteOrderAction(OrdersOfBuyerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        ProcessOrdersTask deleteTask = new ProcessOrdersTask(
                activity.getActivity(), new DeleteOrderResultCallback(this));
        // An out-of-range position sends no request.
        if (position < activity.orderAdapter.getCount()) {
            final String[] orderNos = {activity.orderAdapter
                    .getItem(position).getOrderNo()};
            OrderRequest dp = new OrderRequest();
            // The user id, the role "Buyer", and a one-element array holding the order number.
            dp.setUserId(AppPreferences.getUserId(activity
                    .getActivity()));
            dp.setRole("Buyer");
            dp.setOrderIds(orderNos);
            deleteTask.execute(dp);
        }
    }
}
