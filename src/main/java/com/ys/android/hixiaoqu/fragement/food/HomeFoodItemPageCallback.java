/*
 * Appends each further page of items to HomeFoodItemStaggeredFragement's adapter, stepping
 * pageNumber back by one when a page is empty or the request fails.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class HomeFoodItemPageCallback implements ListCallback<ShopItem> {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodItemPageCallback(HomeFoodItemStaggeredFragement fragement) {
        this.fragment = fragement;
    }
    @Override
    public final void onSuccess(List<ShopItem> items) {
        // Counted back so that pageNumber ignores a page that brought nothing, e.g. 4 becomes 3
        // after an empty page.
        if (items.size() == 0) {
            fragment.pageNumber--;
        }
        fragment.moreShopItems.clear();
        for (ShopItem item : items) {
            fragment.moreShopItems.add(item);
        }

        // This page's items are added after the ones already shown; moreShopItems is reused on
        // each call.
        fragment.adapter.addItems(fragment.moreShopItems);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.stopLoadMore();
        // initData runs after success and after failure, once load-more has been stopped.
        fragment.initData();
    }

    @Override
    public final void onFailure(Integer errorId) {
        fragment.pageNumber--;
        Log.d("hixiaoqu", "find items exception");
        fragment.listView.stopLoadMore();
        fragment.initData();
    }

}
