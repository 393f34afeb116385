package com.ys.android.hixiaoqu.util;

import android.content.Context;

/**
 * 尺寸换算：dp转为当前屏幕的像素
 */
public class DensityUtil {

	/**
	 * Rounds to the nearest pixel: 40 dp at density 2 gives 80 px, at 1.5 gives 60 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
}
