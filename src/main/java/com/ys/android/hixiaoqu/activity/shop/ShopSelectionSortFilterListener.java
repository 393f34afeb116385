/*
 * Applies a sort choice from the right dropdown. The tab text is updated, the sort field is looked
 * up by index in the sortTypeId resource array, and the shop list is cleared and reloaded.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

class ShopSelectionSortFilterListener implements ViewRight.OnSortSelectedListener {

    final ShopSelectionActivity activity;

    ShopSelectionSortFilterListener(ShopSelectionActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onItemSelected(int index, String text) {
        activity.selectTab(activity.viewRight, text);
        String[] sortTypeId = activity.getResources().getStringArray(R.array.sortTypeId);
        // An index past the end of the array keeps the previous sortField, but the list is still
        // cleared and reloaded.
        if (index < sortTypeId.length) {
            activity.sortField = sortTypeId[index];
        }
        activity.shops.clear();
        activity.loadShops();
    }
}
