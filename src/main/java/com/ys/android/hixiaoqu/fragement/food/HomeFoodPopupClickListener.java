/*
 * Calls the fragment's showLbsPopup on each click of the bound view; the clicked view itself is
 * not used.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;

class HomeFoodPopupClickListener implements View.OnClickListener {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodPopupClickListener(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showLbsPopup();
    }
}
