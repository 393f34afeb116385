/*
 * Opens the browsing-history screen from the cart. It first asks the application object to finish
 * the activities other than the main one, then starts the history activity from this fragment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

class CartHistoryClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartHistoryClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The finish request is made before startActivity, so the history screen is the last one
        // started.
        HiXiaoQuApplication.getInstance().finishActivitiesExceptMain();
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), ViewShopHistoryActivity.class);
        this.fragment.startActivity(intent);
    }
}
