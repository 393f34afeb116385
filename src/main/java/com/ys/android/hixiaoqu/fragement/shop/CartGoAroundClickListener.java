/*
 * The older cart page's go-around button leaves the cart for the main screen.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

/**
 * Only closes every activity except the main one.
 */
class CartGoAroundClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartGoAroundClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This goes through the application's single instance, not through the held fragment.
        HiXiaoQuApplication.getInstance().finishActivitiesExceptMain();
    }
}
