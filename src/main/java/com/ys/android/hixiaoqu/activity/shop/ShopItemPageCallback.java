/*
 * Receives the next page of items for MyShopItemActivity and appends it to shopItems. An empty
 * page steps currentPage back by one and shows a no-more-data toast. A null page leaves everything
 * as it was.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopItemPageCallback implements ListCallback<ShopItem> {
    final MyShopItemActivity activity;

    ShopItemPageCallback(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShopItem> items) {
        if (items != null) {
            if (items.size() == 0) {
                // For example, a page 3 request that yields nothing sets currentPage back to 2.
                activity.currentPage--;
                activity.showLongToast(ResourceUtils.getText(activity.getActivity(),R.string.msg_no_more_data));
            }
            // itemsCache holds only the latest page, while shopItems keeps growing.
            activity.itemsCache = items;
            activity.shopItems.addAll(activity.itemsCache);
            activity.adapter.setItems(activity.shopItems);
            activity.adapter.notifyDataSetChanged();
            activity.loadingView.setVisibility(View.GONE);
            activity.refreshListView.onRefreshComplete();
            activity.showEmptyView();
        }
    }

    @Override
    public void onFailure(Integer msg) {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
        activity.showEmptyView();
    }
}
