/*
 * Handles the result of a reload of the distance list the same way the refresh callback does.
 * Success swaps in the returned list as the fragment's shops, and either outcome shows the list
 * and ends the pull refresh.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class DistanceReloadCallback implements ListCallback<Shop> {
    final NearByDistanceFragement fragment;

    DistanceReloadCallback(NearByDistanceFragement fragment) {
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
        fragment.showList();
        fragment.refreshListView.onRefreshComplete();
    }
}
