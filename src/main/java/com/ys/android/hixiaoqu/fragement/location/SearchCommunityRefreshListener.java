/*
 * Single-direction refresh listener for the search list. Its callback does nothing, so any refresh
 * delivered here changes no state.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchCommunityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final SearchCommunityFragement fragment;

	SearchCommunityRefreshListener(SearchCommunityFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
