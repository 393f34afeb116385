/*
 * Handles both pull directions on the category list the same way. Each pull shows the time stored
 * by the previous pull as the last-updated label, stores the current time as the new label, and
 * asks the fragment to load more favourites.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final FavByCategoryFragement fragment;

    CategoryPullRefreshListener(FavByCategoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 设置最近更新的标签
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);

        // 设置现在更新流的时间标签
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // lastUpdatedLabel now holds this refresh's time. The next pull shows it as the last-updated label.
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        // A pull-down ends in the same loadMoreFavourites call as a pull-up, not in a separate
        // reload.
        fragment.loadMoreFavourites();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 设置最近更新的标签
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);

        // 设置现在更新流的时间标签
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Same label handling as the pull-down case above.
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        fragment.loadMoreFavourites();
    }
}
