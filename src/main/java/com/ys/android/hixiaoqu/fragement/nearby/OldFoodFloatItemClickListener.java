/*
 * Handles taps on the "Float" category list of the older food fragment. It clears popupShowing and
 * hides the popup before passing the tap to onCategoryClick with the tag "Float".
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

class OldFoodFloatItemClickListener implements AdapterView.OnItemClickListener {
    final OldNearByFoodFragement fragment;

    OldFoodFloatItemClickListener(OldNearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popupShowing = false;
        fragment.hidePopup();
        fragment.onCategoryClick(view, position, "Float");
    }
}
