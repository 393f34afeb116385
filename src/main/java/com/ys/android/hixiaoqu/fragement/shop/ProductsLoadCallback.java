/*
 * Receives the first load of a shop's products, stores the list on the fragment and in its
 * adapter, and shows the list and the empty view.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ProductsLoadCallback implements ListCallback<ShopItem> {
    final ShopProductsFragment fragment;

    ProductsLoadCallback(ShopProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShopItem> items) {
        this.fragment.shopItems = items;
        this.fragment.shopItemAdapter.setItems(items);
        this.fragment.shopItemAdapter.notifyDataSetChanged();
        // On failure the stored list and adapter are left as they are, and showList and
        // showEmptyView still run.
        this.fragment.showList();
        this.fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorCode) {
        this.fragment.showList();
        this.fragment.showEmptyView();
    }
}
