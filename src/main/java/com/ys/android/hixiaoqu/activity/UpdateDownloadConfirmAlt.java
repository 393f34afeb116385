/*
 * When the user confirms, the tab shows a short toast with the msg_update_download_message text.
 * The stored VersionInfo is then passed to downloadUpdate on the ServerApi instance obtained for
 * the tab.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 点击更新APP确认回调
 *
 */
class UpdateDownloadConfirmAlt implements DialogCallback {
	final MainActivityBottomTab tab;
	final VersionInfo info;
	
	UpdateDownloadConfirmAlt(MainActivityBottomTab tab, VersionInfo info) {
		this.tab = tab;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		tab.showToast(tab.getResources().getString(R.string.msg_update_download_message));
		
		// 下载APK
		ServerApi.getInstance(tab).downloadUpdate(info);
	}
}
