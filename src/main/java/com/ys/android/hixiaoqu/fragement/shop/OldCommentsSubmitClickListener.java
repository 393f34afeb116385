/*
 * Submits a comment on the old shop comments screen for a logged-in user and sends anyone else to
 * login.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.util.AppUtils;

/**
 * Submit comment click listener
 *
 */
class OldCommentsSubmitClickListener implements View.OnClickListener {

    final OldShopCommentsFragment fragment;

    OldCommentsSubmitClickListener(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isUserLoggedIn(fragment.getActivity())) {
            // validateInput must return 0 to go on, and isAdded stops submission once the fragment
            // has left its activity.
            if (fragment.validateInput() == 0 && fragment.isAdded()) {
                fragment.submitComment();
            }
        } else {
            fragment.gotoLogin();
        }
    }
}
