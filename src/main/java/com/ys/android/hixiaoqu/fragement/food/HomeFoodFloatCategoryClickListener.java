/*
 * Passes a tap in the floating category list to the fragment's onCategorySelected, tagged FLOAT so
 * it differs from the fixed list's taps.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;
import android.widget.AdapterView;

class HomeFoodFloatCategoryClickListener implements AdapterView.OnItemClickListener {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodFloatCategoryClickListener(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header is shown again before the selection is handled.
        fragment.showHeader();
        fragment.onCategorySelected(view, position, HomeFoodItemStaggeredFragement.FLOAT);
    }
}
