/*
 * Applies a category picked in the left dropdown of the shop selection screen. It sets or clears
 * search mode and the search terms, then empties the shop list and reloads it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewLeft;

import java.util.List;

class ShopSelectionCategoryFilterListener implements ViewLeft.OnCategorySelectedListener {

    final ShopSelectionActivity activity;

    ShopSelectionCategoryFilterListener(ShopSelectionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCategorySelected(int index, String text) {
        activity.selectTab(activity.viewLeft, text);
        // Index 0 turns search mode off and leaves the previous search id and name untouched; any
        // other index picks a subcategory of the current category.
        if (index == 0) {
            activity.searchMode = false;
        } else {
            activity.searchMode = true;
            List<Category> subCategories = activity.findSubCategories(activity.categoryId);
            // The index runs one ahead of the subcategory list, so index 2 picks
            // subCategories.get(1), whose id and name become the search terms.
            Category category = subCategories.get(index - 1);
            activity.searchCategoryId = category.getCategoryId();
            activity.searchName = category.getCategoryName();
        }

        // Cleared before reloading, so shops from the earlier filter do not stay in the list.
        activity.shops.clear();

        activity.loadShops();
    }
}
