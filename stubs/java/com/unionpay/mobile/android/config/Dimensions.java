/*
 * Stand-in for the UnionPay payment plugin's Dimensions: the heights, in pixels, over which the
 * background gradients of its header, list items, tabs and bottom bar run
 * (resource.StyleTable.resourceTable).
 */
package com.unionpay.mobile.android.config;

public class Dimensions {

	public static float headerGradientSize = 72.0F;
	public static float itemGradientSize = 60.0F;
	public static float tabGradientSize = 48.0F;
	public static float barGradientSize = 96.0F;
}
