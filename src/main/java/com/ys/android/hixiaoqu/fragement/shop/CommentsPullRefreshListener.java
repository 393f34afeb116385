/*
 * Handles both pull directions on the comments list in the same way. It shows the stored
 * last-refresh label, stores the current time formatted by the fragment for the next pull, and
 * asks the fragment to load its next page.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommentsListFragment fragment;

    CommentsPullRefreshListener(CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label shows the previous refresh time before lastUpdatedLabel is overwritten with the
        // current one.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
        // A pull down also calls loadNextPage, so both gestures fetch the following page rather
        // than reloading the first.
        this.fragment.loadNextPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same three steps as onPullDownToRefresh, in the same order.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
        this.fragment.loadNextPage();
    }
}
