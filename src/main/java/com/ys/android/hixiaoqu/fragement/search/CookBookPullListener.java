/*
 * Handles both pull gestures on the recipe results list. Each gesture first shows the previously
 * stored refresh time in the loading header. It then stores the current time, passed through
 * formatLastRefreshTime, for the next gesture. Only a pull-up requests data, by calling
 * loadNextPage; a pull-down changes the label alone.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.text.format.DateUtils;
import android.widget.ListView;

class CookBookPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>{
    final SearchByCookBookFragement cookBookFragment;
    CookBookPullListener(SearchByCookBookFragement cookBookFragment){
        this.cookBookFragment = cookBookFragment;
    }
    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        // lastUpdatedLabel must be read before it is overwritten below, or the label would show the
        // current pull's own time.
        String label = cookBookFragment.lastUpdatedLabel;
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The flags give an abbreviated date followed by the time of day. The text is then passed
        // through formatLastRefreshTime, so lastUpdatedLabel always holds that formatted form.
        label = DateUtils.formatDateTime(cookBookFragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME); // 更新时间
        cookBookFragment.lastUpdatedLabel = cookBookFragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        String label = cookBookFragment.lastUpdatedLabel;
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        label = DateUtils.formatDateTime(cookBookFragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME); // 更新时间
        cookBookFragment.lastUpdatedLabel = cookBookFragment.formatLastRefreshTime(label);
        // The pull-up header stays in its refreshing state until a callback such as
        // CookBookMoreCallback calls onRefreshComplete.
        cookBookFragment.loadNextPage();
    }
}
