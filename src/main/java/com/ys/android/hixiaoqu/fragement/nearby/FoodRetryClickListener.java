/*
 * A click on its view restarts location lookup through the fragment's restartLocating.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodRetryClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodRetryClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.restartLocating();
    }
}
