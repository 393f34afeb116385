/*
 * Stand-in for the Easemob chat SDK: the callback of a file transfer (activity.im.DownloadCallback).
 */
package com.easemob.cloud;

public interface CloudOperationCallback {

	void onSuccess(String result);

	void onProgress(int progress);

	void onError(String error);
}
