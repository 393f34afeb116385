/*
 * Replaces the product search results with a freshly loaded first page by pointing both items and
 * the adapter at the returned list. On failure the existing rows stay, the refresh indicator is
 * stopped, and the result and empty-state views are updated.
 */
package com.ys.android.hixiaoqu.fragement.search;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ItemListCallback implements ListCallback<ShopItem> {
    final SearchByItemFragement itemFragment;

    ItemListCallback(SearchByItemFragement itemFragment) {
        this.itemFragment = itemFragment;
    }

    @Override
    public void onSuccess(List<ShopItem> data) {
        itemFragment.items = data;
        itemFragment.adapter.setItems(data);
        itemFragment.adapter.notifyDataSetChanged();
        itemFragment.showResultList();
        itemFragment.showEmptyState();
    }

    @Override
    public void onFailure(Integer msgCode) {
        itemFragment.showResultList();
        itemFragment.pullListView.onRefreshComplete();
        itemFragment.showEmptyState();
    }
}
