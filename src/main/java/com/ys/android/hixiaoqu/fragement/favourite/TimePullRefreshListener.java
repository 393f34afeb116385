/*
 * Updates the last-updated labels on both pull directions of the time-sorted list. Only pulling up
 * also asks the fragment to load more favourites. Pulling down updates the labels and loads
 * nothing.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FavByTimeFragement fragment;

    TimePullRefreshListener(FavByTimeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 设置最近更新的标签
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);

        // 设置现在更新流的时间标签
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // lastUpdatedLabel keeps this pull's time so the next pull can show it as last updated.
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 设置最近更新的标签
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);

        // 设置现在更新流的时间标签
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Same label handling as the pull-down case, then more favourites are requested.
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        fragment.loadMoreFavourites();
    }

}
