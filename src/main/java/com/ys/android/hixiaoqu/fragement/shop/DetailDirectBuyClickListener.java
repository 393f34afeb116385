/*
 * Each click starts the detail fragment's direct buy flow; the clicked view is neither read nor
 * passed on.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class DetailDirectBuyClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailDirectBuyClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onDirectBuyClick();
    }
}
