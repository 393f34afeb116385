package com.ys.android.hixiaoqu.activity.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrdersOfSellerPullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrdersOfBuyerActivity activity;

    OrdersOfSellerPullDownListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty, so pulling down changes neither the list nor the activity.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
