/*
 * Relays download events from the Easemob cloud callback onto the download screen's UI thread.
 * Success posts OpenFileRunnable, each progress value posts ProgressRunnable, and an error posts
 * DownloadErrorRunnable with the error text.
 */
package com.ys.android.hixiaoqu.activity.im;

import com.easemob.cloud.CloudOperationCallback;

class DownloadCallback implements CloudOperationCallback {
    final FileDownloadActivity activity;

    DownloadCallback(FileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.activity.runOnUiThread(new OpenFileRunnable(this));
    }

    @Override
    public void onProgress(final int progress) {
        activity.activity.runOnUiThread(new ProgressRunnable(this, progress));
    }

    @Override
    public void onError(final String error) {
        activity.activity.runOnUiThread(new DownloadErrorRunnable(this, error));
    }
}
