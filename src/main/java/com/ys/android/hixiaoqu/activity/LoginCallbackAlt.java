/*
 * Login result callback. On success the tab runs refreshAll; on failure the tab shows the
 * login_failure string as a long toast, and neither the message id nor the result is inspected.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 登录的回调
 *
 */
class LoginCallbackAlt implements ResultCallback<OperateResult> {
	final MainActivityBottomTab tab;
	
	LoginCallbackAlt(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(OperateResult t) {
		tab.refreshAll();
	}

	@Override
	public void onFailure(Integer messageId, OperateResult result) {
		tab.showLongToast(ResourceUtils.getText(tab.getContext(),
                R.string.login_failure));
	}
}
