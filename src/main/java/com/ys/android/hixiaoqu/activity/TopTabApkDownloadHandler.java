/*
 * Receives an APK download into the given file on behalf of MainActivityTopTab and drives the
 * tab's downloadDialog. onStart shows the dialog, each progress callback posts a percentage to the
 * tab's handler, and success, failure or cancel close it. On success the file is first handed to
 * the system package installer through an implicit view intent, then the dialog closes.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class TopTabApkDownloadHandler extends FileAsyncHttpResponseHandler {

    final MainActivityTopTab tab;

    TopTabApkDownloadHandler(final MainActivityTopTab tab, File file) {
        super(file);
        this.tab = tab;
    }

    @Override
    public void onFailure(int retCode, Header[] headers, Throwable throwable, File file) {
        Log.d("hixiaoqu", "onFailure");
        if (throwable != null) Log.d("hixiaoqu", "reason:" + throwable.getMessage());
        hideProgressDialog();
    }

    @Override
    public void onSuccess(int retCode, Header[] headers, File file) {
        Log.d("hixiaoqu", "donwload new version apk success!");
        Log.d("hixiaoqu", "filePath:" + file.getAbsolutePath());
        // 开始安装流程, 使用隐式intent来调出安装界面

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The MIME type for Android packages is what makes the system route this view intent to
        // its installer.
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        tab.startActivity(installIntent);

        hideProgressDialog();
    }

    private void hideProgressDialog() {
        tab.downloadDialog.cancel();
        tab.downloadDialog.dismiss();
    }

    @Override
    public void onProgress(int writtenBytes, int totalBytes) {
        super.onProgress(writtenBytes, totalBytes);
        // An unknown or zero total length would make the percentage meaningless or divide by zero,
        // so no message is sent.
        if (totalBytes <= 0) {
            return;
        }
        // Widened to long before multiplying so large sizes don't overflow int. For example,
        // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
        int percent = (int) (writtenBytes * 100L / totalBytes);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = new Integer(percent);
        tab.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        hideProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        tab.downloadDialog.show();
    }

}
