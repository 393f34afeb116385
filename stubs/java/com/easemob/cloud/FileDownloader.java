/*
 * Stand-in for the Easemob chat SDK: downloads the file of a chat message to a local path
 * (activity.im.FileDownloadActivity, VideoPlayActivity), handing on to android-async-http. The
 * callback hears on the thread that started the download: progress in percent, the local path on
 * success, the reason on failure.
 */
package com.easemob.cloud;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

public class FileDownloader {

	public static void downloadFile(String remoteUrl, final String localPath, final CloudOperationCallback callback) {
		new AsyncHttpClient().get(remoteUrl, new FileAsyncHttpResponseHandler(new File(localPath)) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (totalSize > 0) {
					callback.onProgress((int) (bytesWritten * 100L / totalSize));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				callback.onSuccess(localPath);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				callback.onError(throwable != null ? throwable.getMessage() : String.valueOf(statusCode));
			}
		});
	}
}
