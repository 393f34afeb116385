/*
 * Downloads an update APK to a file and ties each stage of the download to MoreDrawerActivity
 * state. onStart shows the activity's download dialog, and onProgress posts whole-number
 * percentages to its progressHandler. Success, failure and cancel each close that dialog. On
 * success the saved file is handed to the system as an Android package, through a VIEW intent, so
 * the user can install it.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.ys.android.hixiaoqu.R;

import java.io.File;

import org.apache.http.Header;

class ApkDownloadHandler extends FileAsyncHttpResponseHandler {

    final MoreDrawerActivity activity;

    ApkDownloadHandler(MoreDrawerActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
        Log.d("hixiaoqu", "download new version apk failed!", throwable);
        dismissDownloadDialog();
        Toast.makeText(activity, R.string.msg_update_download_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, File file) {
        Log.d("hixiaoqu", "donwload new version apk success!");
        Log.d("hixiaoqu", "filePath:" + file.getAbsolutePath());
        Intent it = new Intent("android.intent.action.VIEW");
        it.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");
        activity.startActivity(it);
        dismissDownloadDialog();
    }

    /**
     * Calls cancel before dismiss on the shared dialog, so any cancel handling on the dialog runs
     * before it is removed.
     */
    private void dismissDownloadDialog() {
        activity.downloadDialog.cancel();
        activity.downloadDialog.dismiss();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // A total of zero or less means the length is unknown, and returning here avoids a
        // division by zero.
        if (totalSize <= 0) {
            return;
        }
        // Widened to long before multiplying so large files cannot overflow int: 30,000,000 bytes
        // written of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
        int count = (int) (((long) bytesWritten * 100) / totalSize);
        Log.d("hixiaoqu", "onProgress:" + count);
        //进度更新
        Message msg = new Message();
        msg.what = 0;
        msg.obj = new Integer(count);
        activity.progressHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismissDownloadDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.downloadDialog.show();
    }

}
