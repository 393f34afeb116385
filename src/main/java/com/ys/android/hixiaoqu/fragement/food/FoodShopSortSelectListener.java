/*
 * Applies a sort choice from the right drop-down of FoodShopStaggeredFragement and reloads its
 * shops from page 1.
 */
package com.ys.android.hixiaoqu.fragement.food;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

class FoodShopSortSelectListener implements ViewRight.OnSortSelectedListener {

    final FoodShopStaggeredFragement fragment;

    FoodShopSortSelectListener(FoodShopStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position, String title) {
        fragment.selectTab(fragment.rightView, title);
        String[] sortTypeIds = fragment.getResources().getStringArray(R.array.sortTypeId2);
        // The position indexes the sortTypeId2 string array; a position past its end keeps the
        // previous sortKey, e.g. position 5 with only 4 ids.
        if (position < sortTypeIds.length) {
            fragment.sortKey = sortTypeIds[position];
        }
        fragment.pageStart = 1;
        fragment.loadShops();
    }
}
