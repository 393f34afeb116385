/*
 * Handles both pull gestures on the buyer order list. Each first shows the stored last-updated
 * label, then formats the current date and time into a new label for the next pull. Pulling down
 * only ends the refresh state and updates the empty view without reloading; pulling up asks the
 * activity for the next page, whose callback ends the refresh.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新和加载更多监听;
 * 
 *
 */
class OrdersOfBuyerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerRefreshListener(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label shows lastUpdatedLabel from the previous pull, so it reads the time of the last
        // refresh rather than now.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                activity.lastUpdatedLabel);
        // Showing time and date with FORMAT_ABBREV_ALL gives a short form, such as an abbreviated
        // month with the clock time, in the device locale.
        String label = DateUtils.formatDateTime(activity.thisActivity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        // The refresh is ended here because no load task is started on this path to end it later.
        activity.orderListView.onRefreshComplete();
        activity.loadingView.setVisibility(View.GONE);
        activity.updateEmptyView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                activity.lastUpdatedLabel);
        String label = DateUtils.formatDateTime(activity.thisActivity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        // The refresh indicator stays until OrdersOfBuyerMoreCallback calls onRefreshComplete.
        activity.loadNextPage();
    }
}
