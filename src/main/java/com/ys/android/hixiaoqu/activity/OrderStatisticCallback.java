/*
 * Callback for loading order count statistics. On success it does not read the returned list and
 * only asks the tab to refresh its badges; failure is just logged.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * 加载订单统计信息的回调
 *
 */
class OrderStatisticCallback implements ListCallback<OrderNumStatistic> {
	final MainActivityBottomTab tab;
	
	OrderStatisticCallback(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(List<OrderNumStatistic> list) {
		// 刷新小标
		tab.refreshBadges();
		
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "both findOrderStatisticNum error!");
	}

	
}
