/*
 * Handles a finished first load of shop items for FoodItemStaggeredFragement by replacing the
 * fragment's item list and handing it to the adapter; a failure changes nothing.
 */
package com.ys.android.hixiaoqu.fragement.food;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.LinkedList;
import java.util.List;

class FoodItemLoadCallback implements ListCallback<ShopItem> {

    final FoodItemStaggeredFragement fragment;

    FoodItemLoadCallback(FoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<ShopItem> items) {
        // The cast needs the task to deliver a LinkedList; any other List type throws
        // ClassCastException here.
        fragment.shopItems = (LinkedList<ShopItem>) items;
        fragment.adapter.setItems(fragment.shopItems);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Integer errorId) {
    }
}
