package com.ys.android.hixiaoqu.util;

/**
 * 参数检查: screens check the extras they were started with and stop at once when one is
 * missing, before it is used.
 */
public class Preconditions {

	public static <T> T requireNonNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	public static String requireNotBlank(String value, String message) {
		requireNonNull(value, message);
		if (StringUtils.isBlank(value)) {
			throw new IllegalArgumentException(message);
		}
		return value;
	}
}
