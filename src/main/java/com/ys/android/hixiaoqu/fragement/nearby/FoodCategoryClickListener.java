package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;


class FoodCategoryClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodCategoryClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subCategories() directly, with no header offset. A null entry applies
        // nothing and highlights nothing.
        if (fragment.subCategories().get(position) != null) {
            fragment.applyCategory(fragment.subCategories().get(position));
            fragment.highlightCategoryView(view);
        }
    }
}
