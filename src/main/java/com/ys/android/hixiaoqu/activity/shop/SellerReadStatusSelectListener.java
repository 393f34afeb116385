/*
 * Applies a read-status choice to the seller order list: marks the right filter with the chosen
 * text, uses value as an index into COMMENT_FILTER_KEY_LIST to set readStatus, and reloads from
 * the first page.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

class SellerReadStatusSelectListener implements ViewRight.OnSortSelectedListener {
    final OrdersOfSellerActivity activity;

    SellerReadStatusSelectListener(OrdersOfSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int value, String text) {
        activity.selectFilterItem(activity.rightFilterView, text);
        activity.readStatus = AppConstants.COMMENT_FILTER_KEY_LIST
                .get(value);

        activity.loadFirstPage();
    }
}
