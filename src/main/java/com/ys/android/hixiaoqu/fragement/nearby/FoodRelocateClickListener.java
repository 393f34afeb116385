/*
 * Each click asks the nearby food fragment to restart locating; the clicked view is not read and
 * nothing else happens.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodRelocateClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodRelocateClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.restartLocating();
    }
}
