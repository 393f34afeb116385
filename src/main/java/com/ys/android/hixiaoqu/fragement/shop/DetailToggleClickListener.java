package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Calls onAddToCartClick with topAddToCartButton and the flag false.
 */
class DetailToggleClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailToggleClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddToCartClick(this.fragment.topAddToCartButton, false);
    }
}
