/*
 * Each click calls showHeader on the nearby food fragment it was built with; the clicked view is
 * ignored.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodPopupCloseClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodPopupCloseClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHeader();
    }
}
