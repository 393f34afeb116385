package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Calls onAddToCartClick with the bottom addToCartButton and the flag true.
 */
class DetailRetryClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailRetryClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddToCartClick(this.fragment.addToCartButton, true);
    }
}
