/*
 * Opens the item detail web page for a cart row, passing the shop id, item id and item name as
 * extras.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

class CartItemDetailClickListener implements View.OnClickListener {
    final ShoppingCartListAdapter adapter;
    final ShoppingCartItem item;

    CartItemDetailClickListener(ShoppingCartListAdapter adapter, ShoppingCartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null context would make setClass and startActivity fail, so the click is dropped.
        if (adapter.context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewShopItemDetailActivity.class);
        intent.putExtra("shopId", item.getShopId());
        intent.putExtra("shopItemId", item.getItemId());
        intent.putExtra("shopItemName", item.getItemName());
        intent.putExtra("isBaiduData", "False"); // 不为百度数据
        // Both flags go in as strings, "False" and "2", so a reader must fetch them as strings.
        intent.putExtra("shopDataSrc", "2");
        adapter.context.startActivity(intent);
    }
}
