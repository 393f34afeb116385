/*
 * A single-direction refresh listener for the products list. Its onRefresh is empty, so a refresh
 * delivered through this interface changes nothing.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShopProductsFragment fragment;

    ProductsRefreshListener(ShopProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
