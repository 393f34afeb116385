/*
 * Click on a food shop row that asks the list adapter to open the info page for its captured shop.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;

class FoodShopClickListener implements View.OnClickListener {
    final FoodShopListAdapter adapter;
    final Shop shop;

    FoodShopClickListener(FoodShopListAdapter adapter, Shop shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        adapter.openShopInfo(shop);
    }
}
