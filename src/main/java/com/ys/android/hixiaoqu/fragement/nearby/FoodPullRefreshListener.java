/*
 * Handles both pull directions on NearByFoodFragement's shop list. Each pull shows the label from
 * the previous pull, then stores the current abbreviated date and time, reshaped by
 * formatLastRefreshTime, for the next pull. Pulling down only updates the label; pulling up also
 * asks the fragment for more shops.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FoodPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NearByFoodFragement fragment;

    FoodPullRefreshListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 显示上次刷新的相对时间
        String lastUpdatedLabel = fragment.lastUpdatedLabel;
        // lastUpdatedLabel is shown first and then overwritten with the formatted time, so the
        // next pull shows this refresh time.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        // FORMAT_SHOW_TIME, FORMAT_SHOW_DATE and FORMAT_ABBREV_ALL together give both date and
        // time in short form.
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same label handling as pull down: the old label is shown before the new time replaces
        // it.
        String lastUpdatedLabel = fragment.lastUpdatedLabel;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);

        // A new page is requested only in this direction, after the label update above.
        fragment.loadMoreShops();
    }
}
