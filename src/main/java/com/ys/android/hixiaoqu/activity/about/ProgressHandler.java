/*
 * Shows download percentages in `MoreDrawerActivity`'s progress dialog. It acts only on messages
 * whose `what` is 0; others are ignored.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	 
	final MoreDrawerActivity activity;
	
	ProgressHandler(MoreDrawerActivity activity){	
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {

			// `obj` must be an Integer percentage. For example, 42 moves the bar to 42 of its
			// maximum of 100 and adds 42 to the message.
			Integer progress = (Integer) msg.obj;
			
			activity.downloadDialog.setProgress(progress);
			activity.downloadDialog.setMessage("当前下载进度:" + progress + "%");
		}
	};
}
