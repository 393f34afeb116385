/*
 * Click listener for one child row of the category adapter. It keeps the row's group and child
 * index and passes them as a tap to the adapter's itemClickCallback, but only when one is set.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
    final FavByCategoryFragement.FavCategoryAdapter callback;
    final int groupIndex;
    final int childIndex;

    CategoryItemClickListener(FavByCategoryFragement.FavCategoryAdapter callback, int groupIndex, int childIndex) {
        this.callback = callback;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        if (callback.itemClickCallback != null) {
            callback.itemClickCallback.onItemClick(groupIndex, childIndex);
        }
    }

}
