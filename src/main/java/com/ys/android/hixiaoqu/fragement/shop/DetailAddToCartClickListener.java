/*
 * Adds the shown item to the cart through the fragment, passing its addToCartButton instead of the
 * clicked view, with the flag true.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

class DetailAddToCartClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailAddToCartClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddToCartClick(this.fragment.addToCartButton, true);
    }
}
