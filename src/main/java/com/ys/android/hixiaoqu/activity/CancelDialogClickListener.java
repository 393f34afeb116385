/*
 * Dialog button listener that cancels whichever dialog was clicked; it ignores both the button
 * index and the stored activity.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 */
class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	CancelDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
