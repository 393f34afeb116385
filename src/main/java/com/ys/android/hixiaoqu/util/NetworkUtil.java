/*
 * Static helpers that query the connectivity service, the telephony service, display metrics and
 * Build fields. Each call reads the current state and caches nothing.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ys.android.hixiaoqu.DebugFlags;

/**
 * 网络与设备信息
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		// A null context reports no network instead of throwing.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which also counts as
		// unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getImei(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the device id needs the phone-state permission, and the value can be null on
		// devices without telephony.
		return manager.getDeviceId();
	}

	public static int getScreenWidth(Context context) {
		// Width and height are read from the current resources, so they swap when the screen
		// rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isDebugMode() {
		return DebugFlags.IS_DEBUG_ENABLED;
	}

	public static boolean isEmulator() {
		// Matches fingerprint and model strings that stock emulator images report; a true result
		// is a heuristic, not a guarantee.
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
	}
}
