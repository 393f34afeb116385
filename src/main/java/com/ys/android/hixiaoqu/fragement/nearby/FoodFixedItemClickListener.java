package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class FoodFixedItemClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodFixedItemClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The "Fixed" tag separates these taps from the "Float" listener's taps.
        fragment.selectCategory(arg1, arg2, "Fixed");
    }
}
