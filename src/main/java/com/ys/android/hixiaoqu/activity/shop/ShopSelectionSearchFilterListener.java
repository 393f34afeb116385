/*
 * Updates the middle dropdown tab's text when an item is picked. Unlike the category and sort
 * listeners, it neither clears nor reloads shops.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.view.dropdownlist.ViewMiddle;

class ShopSelectionSearchFilterListener implements ViewMiddle.OnItemSelectedListener {

    final ShopSelectionActivity activity;

    ShopSelectionSearchFilterListener(ShopSelectionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(String msg) {
        activity.selectTab(activity.viewMiddle, msg);
    }
}
