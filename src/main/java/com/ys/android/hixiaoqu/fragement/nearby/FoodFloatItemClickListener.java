/*
 * Handles taps on the "Float" category list. It calls showHeader before passing the tapped view
 * and position to selectCategory with the tag "Float", whereas the "Fixed" listener only selects.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class FoodFloatItemClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodFloatItemClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showHeader();
        fragment.selectCategory(view, position, "Float");
    }
}
