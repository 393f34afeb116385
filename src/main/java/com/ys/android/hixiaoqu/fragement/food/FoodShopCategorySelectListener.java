/*
 * Reacts to a category choice in the left drop-down of FoodShopStaggeredFragement by setting or
 * clearing its category filter, then reloads shops from the first page.
 */
package com.ys.android.hixiaoqu.fragement.food;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewLeft;

class FoodShopCategorySelectListener implements ViewLeft.OnCategorySelectedListener {

    final FoodShopStaggeredFragement fragment;

    FoodShopCategorySelectListener(FoodShopStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(int position, String title) {
        fragment.selectTab(fragment.leftView, title);
        // Position 0 turns filtering off; any other position maps to the sub-category one slot
        // earlier, e.g. position 3 picks index 2 of getSubCategories(categoryId).
        if (position == 0) {
            fragment.useFilter = false;
        } else {
            fragment.useFilter = true;
            Category category = fragment.getSubCategories(fragment.categoryId).get(position - 1);
            fragment.filterValue = category.getCategoryId();
            fragment.categoryFilterName = category.getCategoryName();
        }
        // Reset before loadShops so the reload starts at page 1.
        fragment.pageStart = 1;
        fragment.loadShops();
    }

}
