/*
 * Handles the server reply to a shop claim submission. A success flag of exactly "true" shows a
 * commit-success toast and closes the screen. Any other flag shows the server's message. A failed
 * request shows the exception text when present, otherwise a generic commit-failed message.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 提交认领到服务端的回调
 */
class ClaimShopCallback implements ResultCallback<OperateResult> {
	final ClaimShopActivity activity;

	ClaimShopCallback(ClaimShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if ("true".equals(result.getSuccess())) {
			activity.showLongToast(ResourceUtils.getText(activity.context, R.string.msg_commit_success));
			activity.finish();
		} else {
			String msg = result.getMsg();
			activity.showToast(msg);
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.context, R.string.msg_commit_failed));
		}
	}
}
