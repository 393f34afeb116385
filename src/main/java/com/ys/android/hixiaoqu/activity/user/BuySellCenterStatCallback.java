/*
 * Stores the loaded per-status order counts on the buy-sell center activity and asks it to merge
 * them, while a failure only logs.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class BuySellCenterStatCallback  implements ListCallback<OrderNumStatistic> {
	
	final BuySellCenterActivity activity;
	
	BuySellCenterStatCallback(BuySellCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<OrderNumStatistic> contentList) {
		// OrderStatisticClickListener later indexes this list by row position.
		activity.orderNumStats = contentList;
		activity.mergeOrderNumbers();
	}

	@Override
	public void onFailure(Integer errorCode) {
        // On failure the previous orderNumStats stays in place.
        Log.d("hixiaoqu","findDatas error!");
	}
}
