/*
 * Gives a pull-to-refresh list a single-direction refresh listener whose onRefresh is empty.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;

/**
 * Takes no action on refresh. Both cart fragments use it.
 */
class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Typed as the base fragment class so that either cart fragment can pass itself in.
     */
    final BaseFragement fragment;

    CartRefreshListener(BaseFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
