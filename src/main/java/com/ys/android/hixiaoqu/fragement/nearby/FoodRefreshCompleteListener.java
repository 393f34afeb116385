/*
 * Ends a single-direction refresh on OldNearByFoodFragement's shopPullList straight away, so the
 * pull indicator closes without any data being loaded.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新完成事件处理
 */
class FoodRefreshCompleteListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final OldNearByFoodFragement fragment;
	
	FoodRefreshCompleteListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		fragment.shopPullList.onRefreshComplete();
	}

}
