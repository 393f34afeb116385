/*
 * Stand-in for the UnionPay payment plugin's Logger: writes to Android's debug log.
 */
package com.unionpay.mobile.android.utils;

import android.util.Log;

public class Logger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
