/*
 * Forwards taps on the "Fixed" category list of the older food fragment to onCategoryClick with
 * the tag "Fixed", and does nothing else.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class OldFoodFixedItemClickListener implements AdapterView.OnItemClickListener {
    final OldNearByFoodFragement fragment;

    OldFoodFixedItemClickListener(OldNearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onCategoryClick(view, position, "Fixed");
    }
}
