/*
 * Handles both pull directions on ShopByCategoryFragement's list. Each pull shows the label saved
 * by the previous pull, then saves the current time as the next label. Only pulling up also
 * requests another page.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryShopPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopPullRefreshListener(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		final String label = fragment.lastUpdateLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// These flags give the date and the time in abbreviated form. formatLastRefreshTime then
		// reshapes that text before it is stored.
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdateLabel = refreshTime;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		final String label = fragment.lastUpdateLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdateLabel = refreshTime;
		// Users with a community page through the filter task (loadMoreNearbyShops). Others page
		// through the location query (loadMoreCategoryShops).
		if (fragment.hasCommunity) {
			fragment.loadMoreNearbyShops();
		} else {
			fragment.loadMoreCategoryShops();
		}
	}

}
