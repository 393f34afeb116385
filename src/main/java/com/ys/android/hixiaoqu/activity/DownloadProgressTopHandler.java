/*
 * Top-tab counterpart of the bottom-tab progress handler. Messages with code 0 carry an Integer
 * percentage that updates the dialog's bar and its text, and other codes are ignored.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Handler;
import android.os.Message;

/**
 *  用于顶部Tab显示下载进度
 */
class DownloadProgressTopHandler extends Handler {
	/**
	 * 顶部TabActivity
	 */
	final MainActivityTopTab tab;
	
	DownloadProgressTopHandler(MainActivityTopTab tab) {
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
