/*
 * Reacts to a login result on the main activity. Success reloads everything through refreshAll,
 * and failure shows a long toast with the login failure text, ignoring the reason code and the
 * result data.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 登录结果回调，成功则刷新，失败则提示
 */
class LoginResultCallback implements ResultCallback<OperateResult> {

	final MainActivity activity;

	LoginResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult data) {
		activity.refreshAll();
	}

	@Override
	public void onFailure(Integer reason, OperateResult data) {
		activity.showLongToast(ResourceUtils.getText(activity.getContext(), R.string.login_failure));
	}

}
