/*
 * Stand-in for the UnionPay payment plugin: starts its payment screen for the order's
 * transaction number. The answer comes to the activity's onActivityResult with request code 10
 * and the extra "pay_result"; this stand-in's screen always answers "cancel" (unpaid).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	private static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
