/*
 * Handles the first page of shops from the itf source. A full page is shown at once with next-page
 * mode on. A short page turns that mode off and asks the activity for the shop list instead,
 * leaving display to that request.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopSelectionItfCallback implements ListCallback<Shop> {

    final ShopSelectionActivity activity;

    ShopSelectionItfCallback(ShopSelectionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Shop> shops) {
        // The result replaces the activity list before the size check, so a short page is still
        // stored when requestShopList runs.
        activity.shops = shops;
        Log.d("hixiaoqu", "findItfList size is:" + shops.size());
        // 返回整页数据时直接显示
        if (shops.size() == activity.pageSize) {
            activity.nextPageMode = true;
            activity.shopAdapter.setItems(shops);
            activity.shopAdapter.notifyDataSetChanged();
            // 显示列表
            activity.showList();
            activity.pullListView.onRefreshComplete();
            activity.showEmptyView();
            return;
        }

        // 不足一页时继续请求
        activity.nextPageMode = false;
        // The pull refresh is not ended on this path.
        activity.requestShopList();
    }

    @Override
    public void onFailure(Integer errorNum) {
        // 显示列表
        activity.showList();
        activity.pullListView.onRefreshComplete();

        // 如果没有数据则显示无数据
        activity.showEmptyView();
    }
}
