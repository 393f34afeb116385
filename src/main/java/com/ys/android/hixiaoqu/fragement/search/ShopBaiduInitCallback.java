/*
 * Appends an initial batch of shops to those already in shops and redraws the list, with photo
 * display set from isLbsMode. Either outcome shows the result list and stops the refresh
 * indicator. Unlike ShopListCallback, this callback never updates the empty state.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopBaiduInitCallback implements ListCallback<Shop> {
    final SearchByShopFragement shopFragment;

    ShopBaiduInitCallback(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void onSuccess(List<Shop> data) {
        Log.d("hixiaoqu", "findBaiduInitList size is:" + data.size());
        // 将自己数据和baidu的数据合并
        shopFragment.shops.addAll(data);
        shopFragment.adapter.setShowPhoto(shopFragment.isLbsMode());
        shopFragment.adapter.setItems(shopFragment.shops);
        shopFragment.adapter.notifyDataSetChanged();
        shopFragment.showResultList();
        shopFragment.pullListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer msgCode) {
        shopFragment.showResultList();
        shopFragment.pullListView.onRefreshComplete();
    }
}
