package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.Category;

class FoodCategoryClickListener2 implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodCategoryClickListener2(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes subCategories() directly, with no header offset. A null entry applies
        // nothing and highlights nothing.
        if (fragment.subCategories().get(arg2) != null) {
            fragment.applyCategory((Category) fragment.subCategories().get(arg2));
            fragment.highlightCategoryView(arg1);
        }
    }
}
