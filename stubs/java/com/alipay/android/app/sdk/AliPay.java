/*
 * Stand-in for the Alipay payment SDK: pay() blocks until the payment ends and returns its result
 * string. No Alipay cashier can be reached here, so every payment answers cancelled
 * (resultStatus 6001) and the order stays unpaid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消支付};result={}";
	}
}
