package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.SortItem;

class FoodSortClickListener2 implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodSortClickListener2(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // A null sortItems or null entry leaves the current sort and highlight unchanged. arg2 is
        // used directly.
        if (fragment.sortItems != null && fragment.sortItems.get(arg2) != null) {
            fragment.applySort((SortItem) fragment.sortItems.get(arg2));
            fragment.highlightSort(arg1);
        }
    }
}
