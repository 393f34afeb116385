/*
 * Single-callback refresh listener for the time-sorted list; its onRefresh is empty, so a refresh
 * sent to this listener changes no data.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FavByTimeFragement fragment;

    TimeRefreshListener(FavByTimeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
