/*
 * The top add-to-cart button passes itself and the flag false to the fragment, while
 * DetailAddToCartClickListener passes the bottom button and true.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Calls onAddToCartClick with topAddToCartButton and the flag false.
 */
class DetailTopAddToCartClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailTopAddToCartClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddToCartClick(this.fragment.topAddToCartButton, false);
    }
}
