/*
 * Handles each further page of shops for the older food fragment. The page is kept in extraShops,
 * appended to shops and set on the adapter, then the pull refresh ends and the list and empty view
 * are updated.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class OldFoodMoreCallback implements ListCallback<Shop> {
    final OldNearByFoodFragement fragment;

    OldFoodMoreCallback(OldNearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        Log.d("hixiaoqu", "findBaiduMoreList size is:" + shopList.size());
        // An empty page steps baiduPageNumber back by one and shows the no-more-data toast.
        if (shopList.size() == 0) {
            fragment.baiduPageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }
        // extraShops holds only the latest page, while shops accumulates each page appended here.
        // An empty page appends nothing.
        fragment.extraShops = shopList;
        fragment.shops.addAll(fragment.extraShops);
        fragment.shopAdapter.setShops(fragment.shops);
        fragment.shopPullList.onRefreshComplete();
        fragment.showShopList();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // Failure leaves baiduPageNumber and shops unchanged.
        fragment.shopPullList.onRefreshComplete();
        fragment.showShopList();
        fragment.showEmptyView();
    }
}
