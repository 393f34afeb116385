package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

/**
 * Only closes every activity except the main one.
 */
class CartCacheClearClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartCacheClearClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HiXiaoQuApplication.getInstance().finishActivitiesExceptMain();
    }
}
