/*
 * Single-callback refresh listener for the recipe results list. Its onRefresh body is empty, so a
 * refresh routed through it starts no request.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.widget.ListView;

/**
 * 食谱服务结果详情页面下拉刷新回调
 */
class CookBookRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>{
    final SearchByCookBookFragement cookBookFragment;
    CookBookRefreshListener(SearchByCookBookFragement cookBookFragment){
        this.cookBookFragment = cookBookFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // 这里是下拉刷新
    }
}
