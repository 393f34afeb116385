/*
 * Receives each further page of shop items for FoodItemStaggeredFragement and appends it to the
 * adapter; on success and on failure alike it ends the list's load-more state.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class FoodItemPageCallback implements ListCallback<ShopItem> {

    final FoodItemStaggeredFragement fragment;

    FoodItemPageCallback(FoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<ShopItem> items) {
        // An empty page steps pageNumber back by one, e.g. from 3 to 2, so the count covers only
        // pages that brought items.
        if (items.size() == 0) {
            fragment.pageNumber--;
        }
        // The newest page is added after the items already shown; loadedItems is emptied and
        // refilled on every call.
        fragment.loadedItems.clear();
        for (ShopItem item : items) {
            fragment.loadedItems.add(item);
        }
        fragment.listView.stopLoadMore();
        fragment.adapter.addItems(fragment.loadedItems);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Integer errorId) {
        // A failed request is undone the same way as an empty page before load-more is stopped.
        fragment.pageNumber--;
        Log.d("hixiaoqu", "find items exception");
        fragment.listView.stopLoadMore();
    }
}
