/*
 * Second click target on a food shop row; it opens the same shop info page as
 * FoodShopClickListener by calling openShopInfo.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;

class FoodShopAltClickListener implements View.OnClickListener {
    final FoodShopListAdapter adapter;
    final Shop shop;

    FoodShopAltClickListener(FoodShopListAdapter adapter, Shop shop) {
        this.adapter = adapter;
        this.shop = shop;
    }


    @Override
    public void onClick(View v) {
        adapter.openShopInfo(shop);
    }
}
