/*
 * Handles the first load of order statistics. A non-null result replaces the activity's item list
 * and refreshes the statistic display. Whatever the outcome, the loading view is hidden and the
 * pull-to-refresh list is told the refresh has ended.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class OrderStatisticLoadCallback implements ResultCallback<OrderStatistic> {
	final BusinessHistoryActivity activity;

	OrderStatisticLoadCallback(BusinessHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OrderStatistic result) {
		if (result != null) {
			activity.items = result.getItems();
			activity.updateStatistic(result);
		}
		activity.hideLoading();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.hideLoading();
		activity.listView.onRefreshComplete();
	}
}
