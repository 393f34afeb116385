/*
 * Holds the key names used to read the fields of a pushed message, from message id and type to
 * title, summary, status and extra data.
 */
package com.ys.android.hixiaoqu.push.baidu;

public class MessageKeys {

	public static String MSG_ID_KEY = "msgId";

	public static String ENT_ID_KEY = "entId";

	public static String TYPE_KEY = "type";

	public static String ORG_ID_KEY = "orgId";

	public static String COURSE_ID_KEY = "courseId";

	public static String CONTENT_ID_KEY = "contentId";

	public static String TITLE_KEY = "title";

	public static String SUMMARY_KEY = "summary";

	public static String STATUS_KEY = "status";

	public static String EXTRA_KEY = "extra";
}
