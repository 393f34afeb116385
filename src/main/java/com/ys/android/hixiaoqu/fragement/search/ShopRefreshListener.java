/*
 * Single-callback refresh listener for the shop results list. Its onRefresh is empty, so a refresh
 * reaching it starts no request.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.widget.ListView;

class ShopRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchByShopFragement shopFragment;

    ShopRefreshListener(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
    }
}
