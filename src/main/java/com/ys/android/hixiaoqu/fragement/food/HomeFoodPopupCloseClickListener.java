/*
 * Shows the fragment's header again on each click; onClick is final, so a subclass cannot change
 * this.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;

class HomeFoodPopupCloseClickListener implements View.OnClickListener {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodPopupCloseClickListener(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showHeader();
    }
}
