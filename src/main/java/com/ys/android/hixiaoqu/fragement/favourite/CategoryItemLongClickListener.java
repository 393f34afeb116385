/*
 * Long-click listener for one child row. It forwards its stored group and child index as a long
 * press to the adapter's itemClickCallback.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.view.View;

class CategoryItemLongClickListener implements View.OnLongClickListener {
    final FavByCategoryFragement.FavCategoryAdapter callback;
    final int groupIndex;
    final int childIndex;

    CategoryItemLongClickListener(FavByCategoryFragement.FavCategoryAdapter callback, int groupIndex, int childIndex) {
        this.callback = callback;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public boolean onLongClick(View view) {
        if (callback.itemClickCallback != null) {
            callback.itemClickCallback.onItemLongClick(groupIndex, childIndex);
        }
        // Returns true even when no callback is set, so the long press is always reported to the
        // view as handled.
        return true;
    }
}
