/*
 * Push settings: the API key that PushHelper.startPush passes to startWork, and type codes such as
 * TYPE_ONE for clicked notifications.
 */
package com.ys.android.hixiaoqu.push.baidu;

public class PushConstants {
	public static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

	public static final Integer TYPE_ONE = 1;
	public static final Integer TYPE_TWO = 2;
	public static final Integer TYPE_THREE = 3;

	public static final String TEXT_TYPE = "text";
}
