/*
 * Static helpers around the Baidu push client: starting, stopping and resuming the push service,
 * and keeping a bind flag in the default shared preferences, which the receiver sets on a
 * successful bind or unbind. They also read manifest meta-data, split comma lists, and store a log
 * text string in the same preferences.
 */
package com.ys.android.hixiaoqu.push.baidu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

public class PushHelper {

	/**
	 * Returns this app's manifest meta-data string for key, or null when context or key is null,
	 * the package lookup fails, there is no meta-data bundle, or the key is missing.
	 */
	public static String getMetaData(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				return ai.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/* access token 的键 */
	protected static final String ACCESS_TOKEN_KEY = "access_token";

	/* 页面名 */
	public static final String DEMO_ACTIVITY = "PushDemoActivity";

	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";

	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";

	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

	public static final String MESSAGE_KEY = "message";

	public static final String CONTENT_KEY = "content";

	public static final String METHOD_KEY = "method";

	public static final String ERRCODE_KEY = "errcode";

	public static String lastMessage = "";

	/**
	 * 判断当前应用是否已经成功绑定到百度云服务
	 */
	public static boolean isBound(Context context) {
		// Only "ok", in any case, counts as bound; a missing key reads as empty and so as unbound.
		String flag = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("bind_flag", "");
		return "ok".equalsIgnoreCase(flag);
	}

	/**
	 * 设置当前应用成功绑定标识位
	 */
	public static void setBound(Context context, boolean flag) {
		// Unbound is stored as "not" rather than by removing the key; isBound treats anything but
		// "ok" as unbound.
		String isOK = "not";
		if (flag) {
			isOK = "ok";
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString("bind_flag", isOK);
		editor.commit();
	}

	/**
	 * 用,分割字符串
	 */
	public static List<String> splitComma(String msg) {
		List<String> result = null;
		// Null or empty input gives null, not an empty list, so callers must check for null.
		if (msg == null || msg.equals("")) {
			return result;
		}

		result = new ArrayList<String>();

		int startPos = 0;
		// Each comma ends a piece: for "a,,b" the loop adds "a" and "", then "b" is added after
		// the loop; "a," ends with an empty string.
		int endPos = msg.indexOf(',');
		while (endPos != -1) {
			result.add(msg.substring(startPos, endPos));
			startPos = endPos + 1;
			endPos = msg.indexOf(',', startPos);
		}
		result.add(msg.substring(startPos));

		return result;
	}

	/**
	 * 加载程序日志信息
	 */
	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("log_text", "");
	}

	/**
	 * 设置程序日志信息
	 */
	public static void setLogText(Context context, String text) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString("log_text", text);
		editor.commit();
	}

	public static void startPush(Context context) {
		// Only starts binding; the result comes later in the receiver's onBind, which sets the
		// bind flag when the error code is 0.
		PushManager
				.startWork(context, 0, PushConstants.API_KEY);
		Log.d("hixiaoqu_push", "baidu push has started!");
	}

	public static void stopPush(Context context) {
		// The result arrives in the receiver's onUnbind, which clears the bind flag when the error
		// code is 0.
		PushManager.stopWork(context);
		Log.d("hixiaoqu_push", "baidu push has stopped!");
	}

	public static void resumePush(Context context) {
		PushManager.resumeWork(context);
		Log.d("hixiaoqu_push", "");
	}
}
