/*
 * Keeps an order's selected flag and the shared static OrdersOfBuyerActivity.selectedTotal in step
 * with a checkbox.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.CompoundButton;

import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.modal.Order;

class BuyerOrderCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BuyerOrderAdapter adapter;
    final Order order;

    BuyerOrderCheckedListener(BuyerOrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The total is a running sum, not recomputed: checking a 30 order and then unchecking it
        // adds 30 and takes it back, so each change must fire exactly once.
        order.setIsSelected(isChecked);
        if (isChecked) {
            OrdersOfBuyerActivity.selectedTotal = OrdersOfBuyerActivity.selectedTotal + order.getTotalPrice();
        } else {
            OrdersOfBuyerActivity.selectedTotal = OrdersOfBuyerActivity.selectedTotal - order.getTotalPrice();
        }
    }
}
