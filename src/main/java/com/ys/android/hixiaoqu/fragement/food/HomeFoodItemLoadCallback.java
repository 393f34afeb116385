/*
 * Handles the first item load of HomeFoodItemStaggeredFragement: success replaces the adapter's
 * items, and on success and on failure alike it runs initData, hides the loading view and shows
 * the list.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.LinkedList;
import java.util.List;

class HomeFoodItemLoadCallback implements ListCallback<ShopItem> {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodItemLoadCallback(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onSuccess(List<ShopItem> items) {
        // The old list is emptied before the field is pointed at the result, and the cast requires
        // the result to be a LinkedList.
        fragment.shopItems.clear();
        fragment.shopItems = (LinkedList<ShopItem>) items;
        fragment.adapter.setItems(fragment.shopItems);
        fragment.adapter.notifyDataSetChanged();
        // refreshSelection runs only while showFixed is false; the flag is set first, so later
        // successful loads skip it.
        if (!fragment.showFixed) {
            fragment.showFixed = true;
            fragment.refreshSelection();
        }
        fragment.initData();
        fragment.loadingView.setVisibility(View.INVISIBLE);
        fragment.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(Integer errorId) {
        fragment.initData();
        fragment.loadingView.setVisibility(View.INVISIBLE);
        fragment.listView.setVisibility(View.VISIBLE);
    }
}
