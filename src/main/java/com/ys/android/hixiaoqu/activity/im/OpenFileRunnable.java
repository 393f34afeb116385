/*
 * Runs on the UI thread after a successful download: hands the file to Easemob's
 * FileUtils.openFile with the activity as context, then closes the screen.
 */
package com.ys.android.hixiaoqu.activity.im;

import com.easemob.util.FileUtils;

class OpenFileRunnable implements Runnable {
	final DownloadCallback callback;
        OpenFileRunnable(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
        		FileUtils.openFile(callback.activity.activity.downloadFile, callback.activity.activity);
            callback.activity.activity.finish();
        }
    }
