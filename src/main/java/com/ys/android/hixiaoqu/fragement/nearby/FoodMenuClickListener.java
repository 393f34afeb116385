package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodMenuClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodMenuClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu button only shows the header; nothing is reloaded.
        fragment.showHeader();
    }
}
