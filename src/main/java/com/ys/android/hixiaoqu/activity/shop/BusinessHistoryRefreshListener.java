/*
 * Handles pull gestures on the business history list. Each pull first shows the last-updated text
 * stored on the activity on the loading header. It then replaces that text with one built from the
 * current date and time. A pull up also asks the activity for the next page. Because the label
 * lives on the activity, both directions share it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BusinessHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BusinessHistoryActivity activity;

    BusinessHistoryRefreshListener(BusinessHistoryActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.selfActivity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);
        // The text built here only appears on the following pull, because the header was already
        // set above from the old value.
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.selfActivity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);

        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        activity.loadNextPage();
    }
}
