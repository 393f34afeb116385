/*
 * A click on the old nearby-food page's menu button hides its popup through the held fragment.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class OldFoodPopupCloseClickListener implements View.OnClickListener {
    final OldNearByFoodFragement fragment;

    OldFoodPopupCloseClickListener(OldNearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu button only hides the popup.
        fragment.hidePopup();
    }
}
