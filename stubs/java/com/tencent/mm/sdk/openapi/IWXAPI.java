/*
 * Stand-in for the WeChat SDK: the app's link to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * Hands an intent WeChat sent back to the handler; false when it is not from WeChat.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean isWXAppInstalled();

	/**
	 * The API level of the installed WeChat; 0 when there is none.
	 */
	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
