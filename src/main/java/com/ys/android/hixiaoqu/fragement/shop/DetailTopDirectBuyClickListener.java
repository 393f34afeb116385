package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Does the same as DetailDirectBuyClickListener: a click starts direct buy.
 */
class DetailTopDirectBuyClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailTopDirectBuyClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onDirectBuyClick();
    }
}
