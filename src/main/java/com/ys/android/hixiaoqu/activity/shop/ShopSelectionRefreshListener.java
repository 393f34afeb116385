/*
 * Single-direction refresh listener that ends the pull refresh on the shop selection list as soon
 * as it starts, without loading anything.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopSelectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ShopSelectionActivity activity;

    ShopSelectionRefreshListener(ShopSelectionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pullListView.onRefreshComplete();
    }
}
