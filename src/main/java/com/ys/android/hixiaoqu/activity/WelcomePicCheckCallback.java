/*
 * Handles the answer to a new-welcome-picture check for MainActivityBottomTab. A VersionInfo with
 * an id starts a LoadPictureTextTask keyed by that id, whose DownloadImageCallback is built from
 * this callback and the same info. Otherwise, and on any failure, it only logs.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.LoadPictureTextTask;

/**
 * 检查新欢迎页图片的回调
 *
 */
class WelcomePicCheckCallback implements ResultCallback<VersionInfo> {
	final MainActivityBottomTab tab;
	
	WelcomePicCheckCallback(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(VersionInfo versionInfo) {
		// A null id means there is no newer picture, and calling toString on it below would fail,
		// so this check must stay first.
		if (versionInfo.getId() != null) {
			// 有新的欢迎图片
			Log.d("hixiaoqu", "checkNewWelcomePage has new pic");
			this.checkWelcomePageImage(versionInfo);
		} else {
			Log.d("hixiaoqu", "checkNewWelcomePage no new pic");
		}
	}

	@Override
	public void onFailure(Integer messageId, OperateResult result) {
		Log.d("hixiaoqu", "checkNewWelcomePage onException");
	}

	/**
	 * 检查欢迎页图片
	 * 
	 * @param versionInfo 新图片的信息
	 */
	private void checkWelcomePageImage(VersionInfo versionInfo) {
		LoadPictureTextTask task = new LoadPictureTextTask(tab, new DownloadImageCallback(this, versionInfo));
		task.setKey(versionInfo.getId().toString());
		// The task gets a single empty string argument; the picture is selected by the key set
		// above.
		task.execute(new String[] { "" });
	}
}
