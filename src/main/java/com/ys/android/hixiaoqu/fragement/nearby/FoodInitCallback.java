/*
 * Handles the first page of food shops. It appends the page to the fragment's shops, refreshes the
 * adapter, updates the list and empty view and ends the pull refresh. A successful load may also
 * call restoreSelection, guarded by sortFlag.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class FoodInitCallback implements ListCallback<Shop> {
    final NearByFoodFragement fragment;

    FoodInitCallback(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> shopList) {
        Log.d("hixiaoqu", "findBaiduInitList size is:" + shopList.size());
        // The page is appended, not assigned, so any shops already in the list are kept.
        fragment.shops.addAll(shopList);
        fragment.shopAdapter.setShops(fragment.shops);
        fragment.shopAdapter.notifyDataSetChanged();
        fragment.showList();
        fragment.showEmptyView();
        fragment.shopList.onRefreshComplete();
        // sortFlag makes restoreSelection run only after the first successful load.
        if (!fragment.sortFlag) {
            fragment.sortFlag = true;
            fragment.restoreSelection();
        }
    }

    @Override
    public void onFailure(Integer errorCode) {
        // Failure adds nothing to shops but still updates the list and empty view and ends the
        // refresh.
        fragment.showList();
        fragment.showEmptyView();
        fragment.shopList.onRefreshComplete();
    }
}
