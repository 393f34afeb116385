/*
 * Single-callback refresh listener for the product results list. Its onRefresh body is empty, so a
 * refresh routed through it triggers no request.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.widget.ListView;

class ItemRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>{
    final SearchByItemFragement itemFragment;
    ItemRefreshListener(SearchByItemFragement itemFragment){
        this.itemFragment = itemFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // 这里是下拉刷新
    }
}
