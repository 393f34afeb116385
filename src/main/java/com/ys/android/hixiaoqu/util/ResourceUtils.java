/*
 * Null-tolerant resource lookups: without a context the text helpers return "" and getDrawable
 * returns null, otherwise each reads from the context's Resources.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源工具类
 */
public class ResourceUtils {
	
	public static String getText(Context context, int resourceId) {
		return context == null ? "" : context.getResources().getText(resourceId).toString();
	}
	
	public static String getFormattedString(Context context, int resourceId, Object... formatArgs) {
		return context == null ? "" : context.getResources().getString(resourceId, formatArgs).toString();
	}
	
	public static Drawable getDrawable(Context context, int resourceId) {
		return context == null ? null : context.getResources().getDrawable(resourceId);
	}
}
