/*
 * Handles a pick in the seller order list's left dropdown by marking the chosen text on that
 * dropdown, then setting the activity's status filter and reloading the list.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class SellerOrderStatusSelectListener implements BaseView.DropdownSelectListener {
    /**
     * The owning activity; its filter views and fields are written directly.
     */
    final OrdersOfSellerActivity activity;

    SellerOrderStatusSelectListener(OrdersOfSellerActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the left filter's Integer value as orderStatusCode, then reloads from page one.
     */
    @Override
    public void onItemSelected(int pos, String text) {
        activity.selectFilterItem(activity.leftFilterView, text);
        activity.orderStatusCode = activity.leftFilterView
                .getValueAt(pos);

        activity.loadFirstPage();

    }
}
