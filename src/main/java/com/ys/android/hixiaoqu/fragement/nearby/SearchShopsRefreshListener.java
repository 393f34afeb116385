/*
 * Single-direction refresh listener for SearchShopsFragement whose onRefresh does nothing, so such
 * a refresh loads no data.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchShopsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final SearchShopsFragement fragment;
	
	SearchShopsRefreshListener(SearchShopsFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
