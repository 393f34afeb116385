/*
 * Applies a read-status choice to the buyer order list.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

class BuyerReadStatusSelectListener implements ViewRight.OnSortSelectedListener {
    final OrdersOfBuyerActivity activity;

    BuyerReadStatusSelectListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int value, String text) {
        activity.applyTabFilter(activity.statusTabView, text);
        // value is used as an index into COMMENT_FILTER_KEY_LIST, so it must lie inside that
        // list's range; the key found becomes readStatus before the first page reloads.
        activity.readStatus = AppConstants.COMMENT_FILTER_KEY_LIST
                .get(value);
        activity.loadFirstPage();
    }
}
