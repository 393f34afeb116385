package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Updates the last-refresh label for both pull directions and loads nothing.
 */
class CartPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShoppingCartFragment fragment;

    CartPullRefreshListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label gets the previous time, then keyword stores the current time for the next
        // pull.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.keyword);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.keyword = this.fragment.formatLastRefreshTime(time);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.keyword);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.keyword = this.fragment.formatLastRefreshTime(time);
    }
}
