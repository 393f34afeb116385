/*
 * Forwards taps on the list it is attached to into selectCategory with the tag "Fixed", so the
 * fragment can tell them apart from taps coming from the "Float" list.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class FoodFixedItemClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodFixedItemClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectCategory(view, position, "Fixed");
    }
}
