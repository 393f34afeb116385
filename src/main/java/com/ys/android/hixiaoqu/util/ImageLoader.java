/*
 * Adds no behaviour to the universal image loader; the two static bitmaps are shared by every
 * screen that reads them.
 */
package com.ys.android.hixiaoqu.util;

import android.graphics.Bitmap;

/**
 * 图片加载器：getInstance()即应用初始化过的图片加载器；
 * 另保存刚选好、尚未上传的头像(loadingBitmap)和店铺照片(errorBitmap)，供各界面先行显示
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

	public static Bitmap loadingBitmap;

	public static Bitmap errorBitmap;
}
