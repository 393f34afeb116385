/*
 * Builds the log upload URL, with the log type as a query parameter.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 日志上传
 * <p>
 * 
 */
public class LogUrls {

	/**
	 * 上传日志
	 */
	public static String uploadLog(String type) {
		return "http://api.community.example/app/api/v1/log/upload?type=" + type;
	}
}
