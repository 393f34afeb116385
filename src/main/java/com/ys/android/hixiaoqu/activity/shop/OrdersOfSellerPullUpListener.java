/*
 * Single-callback refresh listener for the seller order list that holds the activity; its
 * onRefresh body is empty, so a refresh delivered to it loads nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrdersOfSellerPullUpListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrdersOfSellerActivity activity;

    OrdersOfSellerPullUpListener(OrdersOfSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
