/*
 * Keeps the last-refreshed label of SearchShopsFragement's pull list current, using the same steps
 * for pulling down and pulling up.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Like the other pull listeners: each pull shows the stored time of the previous pull and stores
 * the current one in lastUpdatedLabel. Neither direction loads data.
 */
class SearchShopsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final SearchShopsFragement fragment;
	
	SearchShopsPullRefreshListener(SearchShopsFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		final String label = fragment.lastUpdatedLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The timestamp is the current time with the date and time in abbreviated form. It goes
		// through the fragment's formatLastRefreshTime before being stored.
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdatedLabel = refreshTime;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pulling up repeats the pull-down steps unchanged, including reading the label before
		// overwriting it.
		final String label = fragment.lastUpdatedLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdatedLabel = refreshTime;
	}

}
