/*
 * Gathers the buyer orders that are both selected and unpaid into the activity's checkedOrders
 * list on each click, then hands that list to payAllOrders.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.constants.AppConstants;

class BatchPayClickListener implements View.OnClickListener {
    final OrdersOfBuyerActivity activity;

    BatchPayClickListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int orderLength = activity.orders.size();
        // Cleared first so orders picked on an earlier click are not added twice; an empty list is
        // still passed on.
        activity.checkedOrders.clear();
        for (int i = 0; i < orderLength; i++) {
            // Boolean.TRUE.equals treats a null selection flag as unselected.
            if (Boolean.TRUE.equals(activity.orders.get(i).getIsSelected())
                    && activity.orders.get(i).getOrderStatusCode() == AppConstants.ORDER_STATUS_UNPAID) {
                activity.checkedOrders.add(activity.orders.get(i));
            }
        }
        activity.payAllOrders(activity.checkedOrders);
    }
}
