/*
 * Does the same append-and-refresh as the distance load-more callback, but also hides loadingView
 * on success and on failure.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class DistanceMoreSpinnerCallback implements ListCallback<Shop> {
    final NearByDistanceFragement fragment;

    DistanceMoreSpinnerCallback(NearByDistanceFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        // An empty result steps pageNumber back by one and shows the no-more-data toast before the
        // append, which then adds nothing.
        if (shopList.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }
        fragment.cachedShops = shopList;
        fragment.shops.addAll(fragment.cachedShops);
        fragment.adapter.setItems(fragment.shops);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // Failure hides the loading view and ends the refresh, leaving pageNumber and shops
        // unchanged.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshListView.onRefreshComplete();
    }
}
