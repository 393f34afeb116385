/*
 * Applies the result of a fresh distance list load. Success replaces the fragment's shops with the
 * returned list rather than appending to it. Both outcomes show the list and end the pull refresh.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class DistanceRefreshCallback implements ListCallback<Shop> {
    final NearByDistanceFragement fragment;

    DistanceRefreshCallback(NearByDistanceFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        fragment.shops = shopList;
        fragment.adapter.setItems(fragment.shops);
        fragment.adapter.notifyDataSetChanged();
        fragment.showList();
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // On failure the previous shops stay in the adapter.
        fragment.showList();
        fragment.refreshListView.onRefreshComplete();
    }
}
