/*
 * Handles the result of an order count statistics request for the main activity. A successful list
 * is ignored, and a failure is only logged, with its reason code discarded.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * 订单数量统计回调，只记录失败日志
 */
class BothOrderStatisticCallback implements ListCallback<OrderNumStatistic> {

	final MainActivity activity;

	BothOrderStatisticCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<OrderNumStatistic> data) {
	}

	@Override
	public void onFailure(Integer reason) {
		Log.d("hixiaoqu", "both findOrderStatisticNum error!");
	}

}
