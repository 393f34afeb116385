package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodMapClickListener implements View.OnClickListener {
    final NearByFoodFragement fragment;

    FoodMapClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The map button only shows the popup; nothing is reloaded.
        fragment.showPopup();
    }
}
