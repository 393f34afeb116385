/*
 * Returns the two fixed HTTPS URLs for creating an IM user and changing its password.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 即时通讯
 * <p>
 * 
 */
public class ImUrls {

	/**
	 * 创建IM用户
	 */
	public static String createImUser() {
		return "https://api.community.example/app/api/v1/im/createUser";
	}

	/**
	 * 修改IM密码
	 */
	public static String changeImPassword() {
		return "https://api.community.example/app/api/v1/im/changePwd";
	}
}
