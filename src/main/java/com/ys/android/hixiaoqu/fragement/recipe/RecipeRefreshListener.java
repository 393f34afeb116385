/*
 * Handles pull gestures on the recipe list. Both directions put the previous refresh time on the
 * pull header and then store the current time, formatted by the fragment, for next time. Pulling
 * down only closes the refresh at once, while pulling up calls loadMore, whose callback closes it.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecipeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RecipeListFragement fragment;

	RecipeRefreshListener(RecipeListFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				fragment.lastUpdateTime);
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
		fragment.lastUpdateTime = fragment.formatLastRefreshTime(label);
		// A pull down requests no data, so the refresh is ended here, since no request callback
		// will end it.
		fragment.pullListView.onRefreshComplete();
		fragment.updateViewState();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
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
