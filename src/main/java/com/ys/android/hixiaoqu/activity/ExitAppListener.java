/*
 * Confirm callback that ends the whole process with System.exit(0); the stored activity is never
 * used.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 退出App监听器
 */
class ExitAppListener implements DialogCallback {

	final BaseFragmentActivity activity;

	ExitAppListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		System.exit(0);
	}

}
