/*
 * Handles pull gestures on the product results list. Both gestures display the previously saved
 * refresh time in the header. They then save the current time, formatted by formatLastRefreshTime,
 * for the next gesture. Only a pull-up requests data, via loadNextPage.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.text.format.DateUtils;
import android.widget.ListView;

class ItemPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>{
    final SearchByItemFragement itemFragment;
    ItemPullListener(SearchByItemFragement itemFragment){
        this.itemFragment = itemFragment;
    }
    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        // lastUpdatedLabel must be read before it is overwritten below, or the label would show this
        // pull's own time.
        String label = itemFragment.lastUpdatedLabel;
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The DateUtils flags give an abbreviated date plus the time of day for the current
        // moment.
        label = DateUtils.formatDateTime(itemFragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME); // 更新时间
        itemFragment.lastUpdatedLabel = itemFragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        String label = itemFragment.lastUpdatedLabel;
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        label = DateUtils.formatDateTime(itemFragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME); // 更新时间
        itemFragment.lastUpdatedLabel = itemFragment.formatLastRefreshTime(label);
        // The header stays in its refreshing state until a callback such as ItemMoreCallback calls
        // onRefreshComplete.
        itemFragment.loadNextPage();
    }
}
