/*
 * Appends a further page of order statistics to the activity's items and steps currentPage back
 * whenever that page yields nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 下拉刷新回调处理，加载更多业务历史统计订单
 */
class OrderStatisticMoreCallback implements ResultCallback<OrderStatistic> {
	final BusinessHistoryActivity activity;

	OrderStatisticMoreCallback(BusinessHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OrderStatistic result) {
		if (result == null || result.getItems() == null || result.getItems().size() == 0) {
			// A missing or empty page moves currentPage back by one, for example from 3 to 2, and
			// leaves items unchanged.
			activity.currentPage--;
			activity.showLongToast(ResourceUtils.getText(activity.context, R.string.msg_no_more_data));
		} else {
			activity.pageItems = result.getItems();
			activity.items.addAll(activity.pageItems);
		}
		// updateStatistic runs on both branches, including when the result is null.
		activity.updateStatistic(result);
		activity.hideLoading();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		// A failed request also steps the page back by one, but it shows no toast and does not
		// refresh the statistics.
		activity.currentPage--;
		activity.hideLoading();
		activity.listView.onRefreshComplete();
	}
}
