/*
 * Drives pull-to-refresh on the item list of MyShopItemActivity. Both directions show the label
 * saved on the previous pull, then save a new label built from the current date and time. Only a
 * pull-up also asks the activity for more items.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyShopItemRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyShopItemActivity activity;

    MyShopItemRefreshListener(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // The label shown is the one saved on the last pull, so the first pull shows whatever
        // lastUpdatedLabel started with.
        listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);
        // Date and time are formatted with abbreviated names in the device's locale.
        String label =
                DateUtils
                        .formatDateTime(activity.getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The new label is saved for the next pull, not shown now.
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(activity.lastUpdatedLabel);
        String label =
                DateUtils
                        .formatDateTime(activity.getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        activity.lastUpdatedLabel = activity.getLastRefreshText(label);
        // A pull-up is the only gesture in this listener that loads data; a pull-down only updates
        // the label.
        activity.loadMoreItems();
    }
}
