/*
 * Single-callback refresh listener for the buyer order list that holds the activity; its onRefresh
 * body is empty, so a refresh delivered to it loads nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrdersOfBuyerPullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrdersOfBuyerActivity activity;

    OrdersOfBuyerPullDownListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
