/*
 * Download callback for a new APK file that drives the tab's progress dialog. onStart shows the
 * dialog, and each progress event posts a message with code 0 and the percentage to the tab's
 * handler. Success, failure and cancel all close the dialog. On success the file is passed to the
 * system installer through an ACTION_VIEW intent with the package-archive MIME type.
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
 * APK下载回调
 *
 */
class ApkDownloadHandler extends FileAsyncHttpResponseHandler  {
	final MainActivityBottomTab tab;
	ApkDownloadHandler(MainActivityBottomTab tab, File file) {
		super(file);
		this.tab = tab;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
		Log.d("hixiaoqu", "onFailure");
		
		if (error != null) {
			Log.d("hixiaoqu", "reason:" + error.getMessage());
		}
		
		this.dismissDownloadDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		Log.d("hixiaoqu", "donwload new version apk success!");
		Log.d("hixiaoqu", "filePath:" + file.getAbsolutePath()); 
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		webIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		tab.startActivity(webIntent);
		
		this.dismissDownloadDialog();
	}

	private void dismissDownloadDialog() {
		tab.downloadDialog.cancel();
		tab.downloadDialog.dismiss();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		
		// A zero or negative total size skips the update, which also avoids a division by zero.
		if (totalSize <= 0) {
			return;
		}
		// The long multiply avoids int overflow: 30,000,000 of 40,000,000 bytes gives
		// 3,000,000,000 / 40,000,000 = 75.
		int progress = (int) (bytesWritten * 100L / totalSize);
		
		// 通知显示进度条
		Message msg = new Message();
		msg.what = 0;
		msg.obj = new Integer(progress);
		tab.handler.sendMessage(msg);
	}

	
	@Override
	public void onCancel() {
		super.onCancel();
		
		this.dismissDownloadDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 显示进度条
		tab.downloadDialog.show();
	}
}
