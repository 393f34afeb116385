/*
 * Click handler that hides FoodShopStaggeredFragement's notice layout by setting it GONE, so the
 * layout no longer takes space.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;

class FoodShopDismissClickListener implements View.OnClickListener {

    final FoodShopStaggeredFragement fragment;

    FoodShopDismissClickListener(FoodShopStaggeredFragement fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // hide notice layout
        fragment.noticeLayout.setVisibility(View.GONE);
    }
}
