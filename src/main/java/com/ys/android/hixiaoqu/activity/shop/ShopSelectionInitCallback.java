/*
 * Handles the first load of shops on the selection screen. On success the new shops are appended
 * to the activity list and the adapter is refreshed. On success and failure alike, the list is
 * shown, the empty view is updated and the pull refresh is ended.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopSelectionInitCallback implements ListCallback<Shop> {

    final ShopSelectionActivity activity;

    ShopSelectionInitCallback(ShopSelectionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Shop> shops) {
        Log.d("hixiaoqu", "findBaiduInitList size is:" + shops.size());
        // Appends instead of replacing, so the list must already be empty for a fresh load, as the
        // category and sort listeners ensure before loading.
        activity.shops.addAll(shops);
        activity.shopAdapter.setItems(activity.shops);
        activity.shopAdapter.notifyDataSetChanged();
        // 显示列表
        activity.showList();
        // 如果没有数据则显示无数据
        activity.showEmptyView();
        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorNum) {
        // 显示列表
        activity.showList();

        // 如果没有数据则显示无数据
        activity.showEmptyView();
        activity.pullListView.onRefreshComplete();
    }
}
