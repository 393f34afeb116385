/*
 * Stand-in for the Baidu push SDK: the push service cannot be reached here, so the app is never
 * bound and no push result comes (BaiduPushMessageReceiver.onBind is not called).
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}

	public static void resumeWork(Context context) {
	}
}
