/*
 * Opens the web detail page for a tapped product. The intent carries the shop id, the product's id
 * and name, and the fragment's isBaiduData and dataSource values.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ShopProductsFragment fragment;

    ProductItemClickListener(ShopProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), WebViewShopItemDetailActivity.class);
        intent.putExtra("shopId", this.fragment.shopId);
        // The list index is position - 1, so a tap at position 1 reads shopItems.get(0). The same
        // index is used for the name below.
        intent.putExtra("shopItemId", this.fragment.shopItems.get(position - 1).getItemId());
        intent.putExtra("shopItemName", this.fragment.shopItems.get(position - 1).getItemName());
        intent.putExtra("isBaiduData", this.fragment.isBaiduData);
        intent.putExtra("shopDataSrc", this.fragment.dataSource);
        this.fragment.startActivity(intent);
    }
}
