/*
 * Ends a pull-to-refresh on the food shop list at once, so a pull fetches no data.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FoodRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearByFoodFragement fragment;

    FoodRefreshListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.shopList.onRefreshComplete();
    }
}
