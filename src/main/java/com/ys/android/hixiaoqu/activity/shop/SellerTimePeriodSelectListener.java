/*
 * Applies a time-period choice to the seller order list: marks the middle filter with the text,
 * takes the value at the chosen position as timePeriod, and reloads the first page.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class SellerTimePeriodSelectListener implements BaseView.DropdownSelectListener {
    final OrdersOfSellerActivity activity;

    SellerTimePeriodSelectListener(OrdersOfSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos, String text) {
        activity.selectFilterItem(activity.midFilterView, text);
        activity.timePeriod = activity.midFilterView
                .getValueAt(pos);

        activity.loadFirstPage();
    }
}
