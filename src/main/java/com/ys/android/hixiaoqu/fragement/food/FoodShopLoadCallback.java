/*
 * Applies a fresh shop list to FoodShopStaggeredFragement: it copies the result into the
 * fragment's shops list, swaps the adapter's contents and ends the refresh; a failure leaves
 * everything as it was.
 */
package com.ys.android.hixiaoqu.fragement.food;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class FoodShopLoadCallback implements ListCallback<Shop> {

    final FoodShopStaggeredFragement fragment;

    FoodShopLoadCallback(FoodShopStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<Shop> items) {
        fragment.shops.clear();
        for (Shop item : items) {
            fragment.shops.add(item);
        }
        // Clearing first makes the adapter hold only this result instead of appending it to
        // earlier shops.
        fragment.adapter.clearShops();
        fragment.adapter.addShops(fragment.shops);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.stopRefresh();
    }

    @Override
    public final void onFailure(Integer errorId) {
    }
}
