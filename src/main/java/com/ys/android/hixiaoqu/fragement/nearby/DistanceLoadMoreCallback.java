/*
 * Handles the result of loading the next page of distance-sorted shops. It appends the page to the
 * fragment's shops, refreshes the adapter and ends the pull-up refresh.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class DistanceLoadMoreCallback implements ListCallback<Shop> {
    final NearByDistanceFragement fragment;

    DistanceLoadMoreCallback(NearByDistanceFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        // An empty page undoes one step of pageNumber (for example 3 becomes 2) and shows the
        // no-more-data toast. Appending the empty list afterwards adds nothing.
        if (shopList.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }
        fragment.cachedShops = shopList;
        fragment.shops.addAll(fragment.cachedShops);
        fragment.adapter.setItems(fragment.shops);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorCode) {
        fragment.refreshListView.onRefreshComplete();
    }
}
