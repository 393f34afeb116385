/*
 * Updates the last-refresh label when the search list is pulled in either direction. Neither
 * direction starts a query, and the search list's pull mode is set to disabled.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchCommunityPullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final SearchCommunityFragement fragment;

	SearchCommunityPullRefreshListener(SearchCommunityFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastUpdatedTime);
		// The previous refresh time is shown first; then the current date and time, abbreviated,
		// are stored so the next pull shows them.
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		fragment.lastUpdatedTime = fragment.formatLastRefreshTime(label);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastUpdatedTime);
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Unlike the nearby tab, a pull up here only updates the label and loads no further page.
		fragment.lastUpdatedTime = fragment.formatLastRefreshTime(label);
	}
}
