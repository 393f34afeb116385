/*
 * Runs on the thread that created the handler. It applies messages with code 0 to the tab's
 * download dialog, setting the bar and a percentage text, and ignores other codes.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Handler;
import android.os.Message;

/**
 *  用于显示下载进度
 */
class DownloadProgressHandler extends Handler {
	final MainActivityBottomTab tab;
	
	DownloadProgressHandler(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Integer progress = (Integer) msg.obj;
			tab.downloadDialog.setProgress(progress);
			tab.downloadDialog.setMessage("当前下载进度:" + progress + "%");
		}
	}
}
