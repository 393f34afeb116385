/*
 * Dialog button listener that cancels the dialog it was pressed on, which also runs any cancel
 * listener set on that dialog.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.DialogInterface;

/**
 * 对话框取消按钮回调
 *
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivityBottomTab tab;
	
	DialogCancelListener(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
