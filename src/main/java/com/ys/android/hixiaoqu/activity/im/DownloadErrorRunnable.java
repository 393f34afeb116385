/*
 * Runs on the UI thread after a failed download. It deletes the target file if one exists, shows a
 * short toast with the failure prefix and the error text, then closes the download screen.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.widget.Toast;

class DownloadErrorRunnable implements Runnable {
	final DownloadCallback callback;
	final String errorMessage;
        DownloadErrorRunnable(DownloadCallback callback, String errorMessage) {
            this.callback = callback;
            this.errorMessage = errorMessage;
        }

        @Override
        public void run() {
        		// The null check covers a screen whose target file was never set.
        		if(callback.activity.activity.downloadFile != null && callback.activity.activity.downloadFile.exists()){
        			callback.activity.activity.downloadFile.delete();
        		}
            Toast.makeText(callback.activity.activity, "下载文件失败: " + errorMessage, Toast.LENGTH_SHORT).show();
            callback.activity.activity.finish();
        }
    }
