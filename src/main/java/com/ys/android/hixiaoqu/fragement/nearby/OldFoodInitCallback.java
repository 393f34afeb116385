/*
 * Handles the first page of shops for the older food fragment. It calls addEmptyShop before
 * appending the page, refreshes the adapter, shows the list and empty view and ends the pull
 * refresh.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class OldFoodInitCallback implements ListCallback<Shop> {
    final OldNearByFoodFragement fragment;

    OldFoodInitCallback(OldNearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        Log.d("hixiaoqu", "findBaiduInitList size is:" + shopList.size());
        // addEmptyShop runs before the append, so whatever it adds sits ahead of the loaded shops.
        fragment.addEmptyShop();
        fragment.shops.addAll(shopList);
        fragment.shopAdapter.setShops(fragment.shops);
        fragment.shopAdapter.notifyDataSetChanged();
        fragment.showShopList();
        fragment.showEmptyView();
        fragment.shopPullList.onRefreshComplete();
        // categoryRestored makes restoreCategorySelection run once, on the first successful load
        // only.
        if (!fragment.categoryRestored) {
            fragment.categoryRestored = true;
            fragment.restoreCategorySelection();
        }
    }

    @Override
    public void onFailure(Integer errorCode) {
        fragment.showShopList();
        fragment.showEmptyView();
        fragment.shopPullList.onRefreshComplete();
    }
}
