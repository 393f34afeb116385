package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class FoodFloatItemClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodFloatItemClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The header is shown before the category is applied; the tag is "Float".
        fragment.showHeader();
        fragment.selectCategory(arg1, arg2, "Float");
    }
}
