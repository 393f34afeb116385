/*
 * Receives an APK download into a file and drives the main activity's update progress dialog.
 * onStart shows the dialog, and onProgress turns byte counts into a percentage that it posts to
 * the activity's handler. Success, failure and cancel all dismiss the dialog. On success the file
 * is handed to the system package installer through a view intent.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载apk文件相应处理类
 */
class ApkDownloadResponseHandler extends FileAsyncHttpResponseHandler {

	final MainActivity activity;

	ApkDownloadResponseHandler(MainActivity activity, File file) {
		super(file);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		Log.d("hixiaoqu", "onFailure");
		if (throwable != null) {
			Log.d("hixiaoqu", "reason:" + throwable.getMessage());
		}
		dismissDownloadDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		Log.d("hixiaoqu", "donwload new version apk success!");
		Log.d("hixiaoqu", "filePath:" + file.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		// 销毁下载对话框
		dismissDownloadDialog();
	}

	/**
	 * Cancels first and then dismisses, so any cancel listener on the dialog runs before the
	 * dialog is removed.
	 */
	private void dismissDownloadDialog() {
		activity.updateProgressDialog.cancel();
		activity.updateProgressDialog.dismiss();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// A total of zero or less posts no percentage, which also avoids a division by zero.
		if (totalSize <= 0) {
			return;
		}

		// The long cast keeps bytesWritten * 100 from overflowing int; for example, 512000 of
		// 2048000 bytes gives 25.
		int progress = (int) ((long) bytesWritten * 100 / totalSize);

		Message msg = new Message();
		msg.what = 0;
		msg.obj = Integer.valueOf(progress);
		// 将下载进度值传入下载进度条
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		dismissDownloadDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 显示下载进度对话框
		activity.updateProgressDialog.show();
	}
}
