/*
 * On pull-down it shows the previous refresh time as the last-updated label, stores the current
 * time as the next label, and reloads categories; pull-up does nothing.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final CategoryFragement fragment;

	CategoryRefreshListener(CategoryFragement f) {
		this.fragment = f;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The stored label is shown before it is updated, so the user sees the time of the
		// previous refresh, and the first refresh shows an empty label.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastRefreshLabel);
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		fragment.lastRefreshLabel = fragment.formatLastRefreshTime(label);
		fragment.loadCategories();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
};
