/*
 * Stand-in for the Umeng social SDK: the result codes of a share or a sign-in request.
 */
package com.umeng.socialize.bean;

public class StatusCode {

	public static final int ST_CODE_SUCCESSED = 200;
	/** The share was not sent, or the sign-in gave no account. */
	public static final int ST_CODE_ERROR_CANCEL = 40000;
}
