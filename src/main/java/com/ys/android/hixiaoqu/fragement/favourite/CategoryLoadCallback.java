/*
 * Handles a fresh load of favourites for the category view. It replaces the fragment's item list,
 * regroups the items by category id into favouriteMap and attaches each group to its category. It
 * then drops categories with no items and expands every remaining group. On failure nothing
 * changes.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadCallback implements ListCallback<FavouriteItem> {
    final FavByCategoryFragement fragment;

    CategoryLoadCallback(FavByCategoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<FavouriteItem> items) {
        // Categories dropped by an earlier load come back, so one that has gained items shows.
        fragment.refreshCategories();
        fragment.favouriteItems = items;
        // The map is rebuilt from scratch, so groups from an earlier load are not kept.
        fragment.favouriteMap.clear();
        for (FavouriteItem item : items) {
            List<FavouriteItem> itemList = fragment.favouriteMap.get(item.getItemCategoryId());
            if (itemList == null) {
                itemList = new ArrayList<FavouriteItem>();
                itemList.add(item);
                fragment.favouriteMap.put(item.getItemCategoryId(), itemList);
            } else {
                itemList.add(item);
            }
        }

        // Categories without a map entry are collected first and removed after the loop, because
        // removing while indexing would shift the positions still to be visited.
        int cateCount = fragment.categories.size();
        List<Category> emptyList = new ArrayList<Category>();
        for (int i = 0; i < cateCount; i++) {
            if (fragment.favouriteMap.get(fragment.categories.get(i).getCategoryId()) != null) {
                fragment.categories.get(i).setFavouriteItems(fragment.favouriteMap.get(fragment.categories.get(i).getCategoryId()));
            } else {
                emptyList.add(fragment.categories.get(i));
            }
        }
        fragment.categories.removeAll(emptyList);
        // The count is taken again after removal, so expandGroup only gets valid positions; for
        // example, 5 categories with 2 empty leaves groups 0 to 2 to expand.
        cateCount = fragment.categories.size();
        fragment.categoryAdapter.notifyDataSetChanged();
        for (int i = 0; i < cateCount; i++) {
            fragment.expandableList.expandGroup(i);
        }
    }

    @Override
    public void onFailure(Integer errorCode) {
    }

}
