/*
 * Click handler that opens the list of a shop's other items, passing the current item's shop name
 * and the fragment's shopId.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.MoreShopItemActivity;

class MoreShopItemClickListener implements View.OnClickListener {

    final ShopItemDetailFragment fragment;

    MoreShopItemClickListener(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs only while the fragment is attached, so getActivity has an activity to build the
        // intent from.
        if (fragment.isAdded()) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), MoreShopItemActivity.class);
            intent.putExtra("shopName", fragment.shopItem.getShopName());
            intent.putExtra("shopId", fragment.shopId);
            fragment.startActivity(intent);
        }
    }
}
