package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;


class FoodSortClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodSortClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null sortItems or null entry leaves the current sort and highlight unchanged. position is
        // used directly.
        if (fragment.sortItems != null && fragment.sortItems.get(position) != null) {
            fragment.applySort(fragment.sortItems.get(position));
            fragment.highlightSort(view);
        }
    }
}
