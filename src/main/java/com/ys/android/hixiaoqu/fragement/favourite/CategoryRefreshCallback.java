/*
 * Merges a further page of favourites into the category view. It appends the new items to the
 * fragment's list, regroups the whole list by category id and reassigns each category's items. It
 * then expands all groups and ends the pull-to-refresh animation. An empty page and a failure both
 * decrement pageNumber by one.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class CategoryRefreshCallback implements ListCallback<FavouriteItem> {
    final FavByCategoryFragement fragment;

    CategoryRefreshCallback(FavByCategoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<FavouriteItem> items) {

        // An empty page still goes through the regrouping below, which then rebuilds the same
        // groups as before.
        if (items.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),R.string.msg_no_more_data));
        }

        fragment.pendingItems = items;
        fragment.favouriteItems.addAll(fragment.pendingItems);
        // The map is rebuilt from all loaded items, both old and new, not just from this page.
        fragment.favouriteMap.clear();
        for (FavouriteItem item : fragment.favouriteItems) {
            List<FavouriteItem> itemList = fragment.favouriteMap.get(item.getItemCategoryId());
            if (itemList == null) {
                itemList = new ArrayList<FavouriteItem>();
                itemList.add(item);
                fragment.favouriteMap.put(item.getItemCategoryId(), itemList);
            } else {
                itemList.add(item);
            }
        }

        int cateCount = fragment.categories.size();
        for (int i = 0; i < cateCount; i++) {
            // No categories are removed here, unlike in CategoryLoadCallback; a category with no
            // items gets null from the map as its item list.
            fragment.categories.get(i).setFavouriteItems(fragment.favouriteMap.get(fragment.categories.get(i).getCategoryId()));
        }
        fragment.categoryAdapter.notifyDataSetChanged();
        for (int i = 0; i < cateCount; i++) {
            fragment.expandableList.expandGroup(i);
        }

        fragment.refreshableList.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorCode) {
        fragment.pageNumber--;
        fragment.refreshableList.onRefreshComplete();
    }
}
