/*
 * Opens the web detail page for one item of the order, passing the item's name and id and, once
 * the order has loaded, the shop id.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class OrderShopItemClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final ShopItem shopItem;
    OrderShopItemClickListener(OrderDetailActivity activity, ShopItem item) {
        this.activity = activity;
        shopItem = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("shopItemName", shopItem.getItemName());
        intent.putExtra("shopItemId", shopItem.getItemId());
        // If the order is still loading, the page opens without a "shopId" extra.
        if (null != activity.order) {
            intent.putExtra("shopId", activity.order.getShopId());
        }
        intent.setClass(activity.getThisActivity(),
                WebViewShopItemDetailActivity.class);
        activity.startActivity(intent);
    }
}
