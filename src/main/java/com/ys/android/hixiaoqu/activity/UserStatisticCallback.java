/*
 * Stores a fetched user statistic in the application singleton and notifies the main activity's
 * adapter, so its list redraws with the new values.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * 保存用户统计并刷新列表
 */
class UserStatisticCallback implements ResultCallback<UserStatistic> {

	final MainActivity activity;

	UserStatisticCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserStatistic data) {
		// A null result is dropped and the previously stored statistic is kept; failures are
		// ignored.
		if (data != null) {
			HiXiaoQuApplication.getInstance().setUserStatistic(data);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Integer reason, OperateResult data) {

	}

}
