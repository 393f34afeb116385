/*
 * Receives the full item list for MyShopItemActivity and replaces both shopItems and the adapter's
 * data with it. Both outcomes hide the loading view, end the refresh animation and let the
 * activity decide whether to show its empty view.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopItemListCallback implements ListCallback<ShopItem> {

    final MyShopItemActivity activity;

    ShopItemListCallback(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShopItem> items) {
        // This replaces the list rather than appending to it; ShopItemPageCallback is the one that
        // appends pages.
        activity.shopItems = items;
        activity.adapter.setItems(activity.shopItems);
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();

        //如果商铺中暂时没有菜品数据
        activity.showEmptyView();
    }

    @Override
    public void onFailure(Integer msg) {
        // On failure the list keeps the items it already had.
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
        activity.showEmptyView();
    }
}
