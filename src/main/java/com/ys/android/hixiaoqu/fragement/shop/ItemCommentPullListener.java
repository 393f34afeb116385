/*
 * Pull listener for the item comment list that keeps the "last updated" label, and on pull-up also
 * asks the fragment for more comments.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ItemCommentPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShopItemCommentFragment fragment;

    ItemCommentPullListener(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // The label shown is the one saved by the previous pull. The current time is formatted and
        // kept in lastUpdatedLabel for the next pull.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        // Same label rotation as the pull-down path.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        // Only pull-up loads anything; pull-down updates the label alone.
        fragment.loadMoreComments();
    }
}
