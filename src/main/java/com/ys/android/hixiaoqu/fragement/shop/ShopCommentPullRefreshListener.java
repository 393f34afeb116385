/*
 * Handles both pull directions on the shop comments list. Each pull first shows the label saved by
 * the previous pull, then stores a new label built from the current date and time. Only a pull up
 * also loads more comments; a pull down just updates the label.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopCommentPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ShopCommentFragment fragment;

    ShopCommentPullRefreshListener(ShopCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label shown now is the one saved on the previous pull, so it tells when that pull
        // happened.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        // Builds an abbreviated date and time in the device's locale, then passes it through
        // formatLastRefreshTime before saving it.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        // Only the upward pull fetches data, and only after the new label has been saved.
        fragment.loadMoreComments();
    }
}
