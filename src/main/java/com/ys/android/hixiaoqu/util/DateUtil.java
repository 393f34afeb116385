/*
 * Formats millisecond timestamps with SimpleDateFormat in the default locale and time zone, and
 * parses text back to milliseconds. Each call builds a new formatter, so no formatter is shared
 * between threads.
 */
package com.ys.android.hixiaoqu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 聊天式时间：当天只显示时分，当年显示月日时分，否则显示完整日期
	 */
	public static String formatChatTime(Long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		String pattern = "yyyy-MM-dd HH:mm";
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			// If the year matches, the same day of the year shows only the time, and any other day
			// shows month and day. For example, 10 March 12:30 viewed on 11 March gives "03-10
			// 12:30". A different year keeps the full pattern.
			pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
		}
		return formatDateMillis(time, pattern);
	}

	public static String formatChineseDateTime(Long time) {
		return formatDateMillis(time, "yyyy年MM月dd日 HH:mm");
	}

	public static String formatDateMillis(Long time, String pattern) {
		// A null time throws NullPointerException when the Long is unboxed.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * 点分日期，如"2015.03.10"
	 */
	public static String formatDotDate(Long time) {
		return formatDateMillis(time, "yyyy.MM.dd");
	}

	public static Long parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (ParseException e) {
			// Text that cannot be parsed becomes an unchecked IllegalArgumentException, with the
			// text as its message and the ParseException as its cause.
			throw new IllegalArgumentException(text, e);
		}
	}

	/**
	 * 解析定位时间，如"2015-03-10 12:30:45"
	 */
	public static long parseDateTime(String text) {
		return parseDate(text, "yyyy-MM-dd HH:mm:ss");
	}
}
