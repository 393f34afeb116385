/*
 * Handles each further page of food shops. The page is kept in nearbyShops, appended to shops and
 * handed to the adapter, then the pull refresh ends and the list and empty view are updated.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class FoodMoreCallback implements ListCallback<Shop> {
    final NearByFoodFragement fragment;

    FoodMoreCallback(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        Log.d("hixiaoqu", "findBaiduMoreList size is:" + shopList.size());
        // An empty page steps pageNumber back by one (for example 4 becomes 3) and shows the
        // toast.
        if (shopList.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }
        // nearbyShops holds only the latest page, while shops accumulates each page appended here.
        // An empty page appends nothing.
        fragment.nearbyShops = shopList;
        fragment.shops.addAll(fragment.nearbyShops);
        fragment.shopAdapter.setShops(fragment.shops);
        fragment.shopList.onRefreshComplete();
        fragment.showList();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // Failure leaves pageNumber and shops unchanged.
        fragment.shopList.onRefreshComplete();
        fragment.showList();
        fragment.showEmptyView();
    }
}
