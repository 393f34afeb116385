/*
 * Passes a tap in the fixed category list to the fragment's onCategorySelected, with the tapped
 * view and position and the FIXED tag.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;
import android.widget.AdapterView;

class HomeFoodCategoryClickListener implements AdapterView.OnItemClickListener {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodCategoryClickListener(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent and id are not passed on.
        fragment.onCategorySelected(view, position, HomeFoodItemStaggeredFragement.FIXED);
    }
}
