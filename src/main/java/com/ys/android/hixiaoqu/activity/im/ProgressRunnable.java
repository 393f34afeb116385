/*
 * Writes one download progress value to the download screen's progress bar;
 * DownloadCallback.onProgress posts it to the UI thread.
 */
package com.ys.android.hixiaoqu.activity.im;

class ProgressRunnable implements Runnable {
	final DownloadCallback callback;
	final int progress;
    ProgressRunnable(DownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }
    @Override
    public void run() {
        callback.activity.activity.progressBar.setProgress(progress);
    }
}
