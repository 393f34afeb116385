/*
 * Handles pulls on the shop selection list. Each direction shows the stored last-updated text on
 * the header, then stores new text built from the current date and time. Only a pull up goes on to
 * load more shops, and a pull down does not end the refresh here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopSelectionPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ShopSelectionActivity activity;

    ShopSelectionPullListener(ShopSelectionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);
        // The new text appears on the next pull, because the header was already set from the old
        // value.
        String text = activity.getLastRefreshText(label);
        activity.lastUpdatedLabel = text;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);

        String text = activity.getLastRefreshText(label);
        activity.lastUpdatedLabel = text;
        // This is the only step that loads data; a pull down stops after updating the label.
        activity.loadMore();
    }
}
