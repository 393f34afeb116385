/*
 * Click on one item cell in a food shop's grid. It reaches the outer list adapter through the grid
 * adapter's adapter field to open the item detail.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class FoodShopItemClickListener implements View.OnClickListener {
    final FoodShopListAdapter.ShopItemGridAdapter holder;
    final ShopItem shopItem;

    FoodShopItemClickListener(FoodShopListAdapter.ShopItemGridAdapter holder, ShopItem shopItem) {
        this.holder = holder;
        this.shopItem = shopItem;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.openShopItemDetail(shopItem);
    }
}
