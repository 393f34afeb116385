/*
 * Handles the check for a new welcome page image. When the returned version info carries an id, a
 * LoadPictureTextTask keyed by that id fetches the image, and a WelcomePageDownloadCallback checks
 * the result. A missing id or a failed check is only logged.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.LoadPictureTextTask;

/**
 * 检查是否有新的欢迎页面图片
 */
class WelcomePageCheckCallback implements ResultCallback<VersionInfo> {

	final MainActivity activity;

	WelcomePageCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(VersionInfo data) {
		// data is dereferenced directly here, so this branch expects a non-null result.
		if (data.getId() != null) {
			Log.d("hixiaoqu", "checkNewWelcomePage has new pic");
			// 依据返回的图片id，下载图片到文件中。下次展示时候才真的显示图片。
			downloadWelcomeImage(data);
		} else {
			Log.d("hixiaoqu", "checkNewWelcomePage no new pic");
		}
	}

	@Override
	public void onFailure(Integer reason, OperateResult data) {
		Log.d("hixiaoqu", "checkNewWelcomePage onException");
	}

	/**
	 * 启动任务，下载欢迎页面图片，这个图片缓存起来，用户下次启动的时候可以显示图片
	 */
	private void downloadWelcomeImage(VersionInfo versionInfo) {
		// The download callback gets the version info so it can compare the md5 and build the
		// image file name from the id.
		LoadPictureTextTask mTask = new LoadPictureTextTask(activity,
				new WelcomePageDownloadCallback(this, versionInfo));
		mTask.setKey(versionInfo.getId().toString());
		mTask.execute("");
	}

}
