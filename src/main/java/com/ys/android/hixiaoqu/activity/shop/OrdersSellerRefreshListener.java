/*
 * Reacts to pulls on the seller order list. A pull down only swaps the last-updated text and ends
 * the refresh at once, without reloading. A pull up swaps the text and asks the activity for the
 * next page, but does not end the refresh itself.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 拉取监听器
 *
 */
class OrdersSellerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Label text is kept on the activity in lastUpdatedLabel and shared by both pull directions.
     */
    final OrdersOfSellerActivity activity;

 	OrdersSellerRefreshListener(OrdersOfSellerActivity activity) {
		this.activity=activity;
	}

	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.selfActivity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);
        // The header shows the text stored on the previous pull, while the newly formatted time is
        // kept for the next one.
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        // Ends the refresh right away, so a pull down closes the header without loading anything.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.selfActivity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);

        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        // Unlike a pull down, this path leaves the refresh running; it is not ended here.
        activity.loadNextPage();
    }
}
