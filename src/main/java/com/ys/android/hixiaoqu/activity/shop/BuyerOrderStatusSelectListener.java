/*
 * Applies an order-status choice from the buyer's type dropdown: labels the tab with the chosen
 * text, stores the value kept at that position as orderStatusCode, and reloads from the first
 * page.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class BuyerOrderStatusSelectListener implements BaseView.DropdownSelectListener {
    final OrdersOfBuyerActivity activity;

    BuyerOrderStatusSelectListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos, String text) {
        activity.applyTabFilter(activity.typeTabView, text);
        activity.orderStatusCode = activity.typeTabView
                .getValueAt(pos);
        activity.loadFirstPage();
    }
}
