/*
 * Holds one order item and, on a tap, asks the detail activity to show the comment dialog for that
 * item.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class OrderShopItemCommentListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final ShopItem shopItem;
    OrderShopItemCommentListener(OrderDetailActivity activity, ShopItem item) {
        this.activity = activity;
        shopItem = item;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentDialog(shopItem);
    }
}
