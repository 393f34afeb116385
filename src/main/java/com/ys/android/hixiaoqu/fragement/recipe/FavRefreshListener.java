/*
 * Provides a refresh listener whose onRefresh does nothing, so a pull routed to it neither loads
 * data nor ends the refresh.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FavRecipeFragment fragment;

	FavRefreshListener(FavRecipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
