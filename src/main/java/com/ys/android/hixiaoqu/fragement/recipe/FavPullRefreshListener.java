/*
 * Reacts to pull gestures on the favourites list. Both directions show the stored refresh time as
 * the header label, then store the current time, formatted by the fragment, for the next pull.
 * Only a pull up also calls loadMore to fetch the next page.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FavRecipeFragment fragment;

	FavPullRefreshListener(FavRecipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The label set here is the time of the previous pull, since lastUpdateTime is replaced
		// only afterwards.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastUpdateTime);
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
		fragment.lastUpdateTime = fragment.formatLastRefreshTime(label);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastUpdateTime);
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
		fragment.lastUpdateTime = fragment.formatLastRefreshTime(label);
		fragment.loadMore();
	}

}
