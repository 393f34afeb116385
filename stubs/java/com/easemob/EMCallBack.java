/*
 * Stand-in for the Easemob chat SDK: the callback of an asynchronous chat operation (login),
 * written from its callers (service.LoginCallback, adapter.MessageSendCallback).
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
