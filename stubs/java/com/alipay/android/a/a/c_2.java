/*
 * Stand-in for the result helper of the Alipay payment SDK, under the name the app's code calls
 * it by: reads a payment result string such as
 * resultStatus={9000};memo={...};result={...}
 * c() parses it; a() then gives the status as text followed by its code, e.g. "支付成功(9000)".
 * A string without a status, such as "failure", gives itself.
 */
package com.alipay.android.a.a;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

	private static final Map<String, String> STATUS_TEXTS = new HashMap<String, String>();

	static {
		STATUS_TEXTS.put("9000", "支付成功");
		STATUS_TEXTS.put("8000", "正在处理中");
		STATUS_TEXTS.put("4000", "订单支付失败");
		STATUS_TEXTS.put("6001", "用户取消支付");
		STATUS_TEXTS.put("6002", "网络连接出错");
	}

	private final String raw;
	private String resultStatus;
	private String memo;

	public c_2(String raw) {
		this.raw = raw;
	}

	/**
	 * Parses the result string.
	 */
	public void c() {
		resultStatus = value("resultStatus");
		memo = value("memo");
	}

	private String value(String key) {
		String start = key + "={";
		int from = raw.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		int to = raw.indexOf('}', from);
		return to < 0 ? raw.substring(from) : raw.substring(from, to);
	}

	/**
	 * The status text with its code; the memo stands in for the text of an unknown code.
	 */
	public String a() {
		if (resultStatus == null) {
			return raw;
		}
		String text = STATUS_TEXTS.get(resultStatus);
		if (text == null) {
			text = memo == null ? "" : memo;
		}
		return text + "(" + resultStatus + ")";
	}
}
