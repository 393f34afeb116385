package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Takes no action on refresh.
 */
class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShoppingCartFragment fragment;

    CartRefreshListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
