/*
 * Static string helpers. They cover null-tolerant emptiness checks and regex validation of phone
 * numbers, e-mail addresses, passwords and amounts. They also round money, format sizes, encode
 * Base64, add size suffixes to image URLs and append query parameters. Most checks return false
 * for null instead of throwing. The suffix helpers do not check for null, so a null url becomes
 * "null" plus the suffix.
 */
package com.ys.android.hixiaoqu.util;

import android.content.res.Resources;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具类
 */
public class StringUtils {

	// 图片服务器按后缀返回不同尺寸的图片
	private static final String LARGE_SUFFIX = "_large";
	private static final String SMALL_SUFFIX = "_small";
	// 屏幕宽度不小于该值时使用大图
	private static final int LARGE_SCREEN_WIDTH = 720;

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(CharSequence str) {
		// trim removes all leading and trailing characters up to space, so "  " and "\t" count as
		// blank.
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isNull(Object value) {
		// Any object whose toString is blank counts as null, for example a StringBuilder holding
		// only spaces.
		return value == null || isBlank(value.toString());
	}

	public static boolean isTrue(Object value) {
		// Accepts any case of "true", so Boolean.TRUE and "TRUE" both give true.
		return value != null && "True".equalsIgnoreCase(value.toString());
	}

	public static boolean equalsOrBothEmpty(String a, String b) {
		// null and "" count as equal here, unlike String.equals.
		return isEmpty(a) ? isEmpty(b) : a.equals(b);
	}

	public static boolean isMobileNumber(String str) {
		// Exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	// 固定电话，区号可选
	public static boolean isPhoneNumber(String str) {
		// An optional area code of 0 plus 2 or 3 digits, optionally followed by a hyphen, then 7
		// or 8 digits; an 8-digit number with no area code passes.
		return str != null && str.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
	}

	public static boolean isPhoneOrMobile(String str) {
		return isMobileNumber(str) || isPhoneNumber(str);
	}

	public static boolean isDigits(String str) {
		return str != null && str.matches("^\\d+$");
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	// 密码为6到16位非空白字符
	public static boolean isValidPassword(String str) {
		return str != null && str.matches("^\\S{6,16}$");
	}

	// 金额最多两位小数
	public static boolean isValidAmount(String str) {
		// "12" and "12.5" pass, while "12.345", ".5" and "-1" fail.
		return str != null && str.matches("^\\d+(\\.\\d{1,2})?$");
	}

	/**
	 * 金额四舍五入到分，空值为0
	 */
	public static Float roundToCents(Number value) {
		if (value == null) {
			return 0f;
		}
		// Rounding the value's decimal string avoids binary noise: 1.005 gives "1.005", which
		// rounds half up to 1.01. The float result can still hold a slightly different binary
		// value.
		return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	public static String bytesToMegabytes(Long bytes) {
		// 1048576 bytes give "1.00" and null gives "0.00"; the decimal separator follows the
		// default locale.
		return String.format("%.2f", (bytes == null ? 0L : bytes) / 1024f / 1024f);
	}

	public static String base64Encode(String str) {
		try {
			// NO_WRAP keeps the output on one line, without the line breaks that DEFAULT inserts.
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 按屏幕宽度选择的图片尺寸后缀
	 */
	public static String sizeSuffix() {
		// Resources.getSystem reports the whole display, so a width of 1080 px picks "_large" and
		// 480 px picks "_small"; rotation changes the width and so the choice.
		return Resources.getSystem().getDisplayMetrics().widthPixels >= LARGE_SCREEN_WIDTH ? LARGE_SUFFIX : SMALL_SUFFIX;
	}

	public static String sizedUrl(String url) {
		return url + sizeSuffix();
	}

	public static String appendLargeSuffix(String url) {
		return url + LARGE_SUFFIX;
	}

	public static String appendSmallSuffix(String url) {
		return url + SMALL_SUFFIX;
	}

	/**
	 * 在网址后追加一个查询参数：已有查询串时用"&"连接，否则用"?"；参数值按UTF-8编码，空值记为空串
	 */
	public static String appendParam(String url, String name, String value) {
		String base = url == null ? "" : url;
		try {
			// The name is not encoded, and URLEncoder turns a space in the value into "+": "a?x=1"
			// with n and "b c" becomes "a?x=1&n=b+c", and a null url gives "?n=...".
			return base + (base.contains("?") ? "&" : "?") + name + "="
					+ URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
