/*
 * Forwards a click to the nearby food fragment, which opens its popup; the clicked view is not
 * read.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodNavClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodNavClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopup();
    }
}
