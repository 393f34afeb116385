package com.ys.android.hixiaoqu.fragement.food;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class FoodShopPageCallback implements ListCallback<Shop> {

    final FoodShopStaggeredFragement fragment;

    FoodShopPageCallback(FoodShopStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<Shop> items) {
        // An empty page steps pageNumber back so the same page is requested next time. Failures
        // step it back too.
        if (items.size() == 0) {
            fragment.pageNumber--;
        }
        fragment.moreShops.clear();
        for (Shop item : items) {
            fragment.moreShops.add(item);
        }
        fragment.listView.stopLoadMore();
        // This page's shops are added after the ones already shown; moreShops is refilled on
        // every call.
        fragment.adapter.addShops(fragment.moreShops);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Integer errorId) {
        fragment.pageNumber--;
        fragment.listView.stopLoadMore();
    }
}
