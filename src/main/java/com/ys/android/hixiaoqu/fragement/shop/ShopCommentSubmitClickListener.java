/*
 * Posts the shop comment when the user is logged in and opens login otherwise; no input check runs
 * here before submitComment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.util.AppUtils;

class ShopCommentSubmitClickListener implements View.OnClickListener {

    final ShopCommentFragment fragment;

    ShopCommentSubmitClickListener(ShopCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isUserLoggedIn(fragment.getActivity())) {
            fragment.submitComment();
        } else {
            fragment.openLogin();
        }
    }
}
