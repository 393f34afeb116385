/*
 * Drives paging of a shop's product list. A pull in either direction updates the last-refresh
 * label and then asks the fragment to load more items.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShopProductsFragment fragment;

    ProductsPullRefreshListener(ShopProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label is set before lastUpdatedLabel is overwritten, so it shows the previous refresh time
        // and the current time is stored for next time.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
        // A pull down also appends the next page rather than reloading, because both methods call
        // loadMoreItems.
        this.fragment.loadMoreItems();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same three steps as a pull down, in the same order: show the previous label, store the
        // new time, then load.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
        this.fragment.loadMoreItems();
    }
}
