package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Does the same as DetailRefreshClickListener: a click starts direct buy.
 */
class DetailReloadClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    DetailReloadClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onDirectBuyClick();
    }
}
