/*
 * Single-direction refresh listener for NearByDistanceFragement. Its onRefresh is empty, so a
 * refresh reaching it loads nothing.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearByDistanceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final NearByDistanceFragement fragment;
	
	NearByDistanceRefreshListener(NearByDistanceFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
