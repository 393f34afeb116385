/*
 * Click on a staggered shop cell that asks the adapter to open the info page for its captured
 * shop.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;

class StaggeredShopClickListener implements View.OnClickListener {
    final StaggeredShopListAdapter adapter;
    final Shop shop;

    StaggeredShopClickListener(StaggeredShopListAdapter adapter, Shop shop) {
        this.adapter = adapter;
        this.shop = shop;
    }


    @Override
    public void onClick(View v) {
        adapter.openShopInfo(shop);
    }
}
