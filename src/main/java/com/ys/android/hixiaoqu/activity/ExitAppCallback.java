/*
 * Confirm callback for the exit dialog. Confirming ends the whole process through System.exit with
 * status 0.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 点击退出应用确认回调
 *
 */
class ExitAppCallback implements DialogCallback {
	final MainActivityBottomTab tab;
	
	ExitAppCallback(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onConfirm() {
		System.exit(0);
	}

}
