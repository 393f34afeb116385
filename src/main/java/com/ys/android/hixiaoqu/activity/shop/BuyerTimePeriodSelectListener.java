/*
 * Applies a time-period choice from the buyer's time dropdown: labels the tab with the chosen
 * text, reads the value kept at that position into timePeriod, and reloads the first page.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class BuyerTimePeriodSelectListener implements BaseView.DropdownSelectListener {
    final OrdersOfBuyerActivity activity;

    BuyerTimePeriodSelectListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos, String text) {
        activity.applyTabFilter(activity.timeTabView, text);
        activity.timePeriod = activity.timeTabView
                .getValueAt(pos);
        activity.loadFirstPage();
    }
}
