package com.ys.android.hixiaoqu.util;

import android.content.Context;

/**
 * 界面尺寸换算
 */
public class AppSession {

	/**
	 * dp 换算成像素，四舍五入：密度 2.0 时 90dp 为 180px
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
