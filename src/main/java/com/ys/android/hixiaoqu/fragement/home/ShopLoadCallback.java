/*
 * Appends each loaded batch of shops to OldHomeCategoryFragement.shops and rebinds the shop list
 * adapter to that list. It then sets recommList to the measured height of all its rows. Failures
 * leave the list unchanged.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopLoadCallback implements ListCallback<Shop> {
    final OldHomeCategoryFragement owner;

    ShopLoadCallback(OldHomeCategoryFragement homeCategoryFragement) {
        owner = homeCategoryFragement;
    }

    @Override
    public void onSuccess(List<Shop> response) {
        Log.d("hixiaoqu", "findBaiduInitList size is:" + response.size());
        // Appending rather than replacing keeps earlier pages, so positions in shops still match
        // the adapter rows that ShopItemClickListener maps taps to.
        owner.shops.addAll(response);
        owner.shopListAdapter.setItems(owner.shops);
        owner.shopListAdapter.notifyDataSetChanged();
        final int height = owner.measureListViewHeight(owner.shopListAdapter, owner.recommList);
        owner.recommList.getLayoutParams().height = height;
    }

    @Override
    public void onFailure(Integer errorCode) {
    }
}
