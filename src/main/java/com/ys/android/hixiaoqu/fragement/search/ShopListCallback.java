/*
 * Replaces the shop results with a freshly loaded first list and redraws it, with photos shown
 * according to isLbsMode. On success the returned list becomes the new shops, which
 * ShopMoreCallback and ShopBaiduInitCallback append to. A failure keeps the old rows. Both
 * outcomes show the result list, stop the refresh indicator and update the empty state.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopListCallback implements ListCallback<Shop> {
    final SearchByShopFragement shopFragment;

    ShopListCallback(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }


    @Override
    public void onSuccess(List<Shop> data) {
        shopFragment.shops = data;
        Log.d("hixiaoqu", "findItfList size is:" + data.size());
        shopFragment.adapter.setShowPhoto(shopFragment.isLbsMode());
        shopFragment.adapter.setItems(data);
        shopFragment.adapter.notifyDataSetChanged();
        shopFragment.showResultList();
        shopFragment.pullListView.onRefreshComplete();

        shopFragment.showEmptyState();
    }

    @Override
    public void onFailure(Integer msgCode) {
        shopFragment.showResultList();
        shopFragment.pullListView.onRefreshComplete();

        shopFragment.showEmptyState();
    }
}
