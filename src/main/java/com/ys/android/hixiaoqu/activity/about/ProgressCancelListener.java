/*
 * Handles the download dialog's background button by cancelling the dialog, which leaves the
 * request running.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnClickListener {
	
	final MoreDrawerActivity activity;
	
	ProgressCancelListener(MoreDrawerActivity activity){	
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		dialog.cancel();

	}
}
