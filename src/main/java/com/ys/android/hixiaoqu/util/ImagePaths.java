/*
 * Derives absolute .jpg paths for photos. Camera shots go under the app's image folder on external
 * storage. Cropped and compressed images go in a temp folder inside the cache directory. Each call
 * creates the folder it needs.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;

import com.ys.android.hixiaoqu.constants.AppConstants;

import java.io.File;

/**
 * 图片文件的路径
 */
public class ImagePaths {

	/**
	 * 应用图片目录下的图片，相机拍照时写入这里
	 */
	public static String getShopImagePath(String name) {
		return new File(FileUtil.getAppDir(AppConstants.IMAGE_DIR_NAME), name + ".jpg").getAbsolutePath();
	}

	/**
	 * 临时目录下的图片：裁剪、压缩后等待上传的照片
	 */
	public static String getShopCropPath(Context context, String name) {
		return new File(getTempDir(context), name + ".jpg").getAbsolutePath();
	}

	public static String getShopPicPath(Context context) {
		// A fixed name, so each new shop photo overwrites the previous pending one; the same holds
		// for the user photo below.
		return getShopCropPath(context, "shop_pic");
	}

	public static String getUserImagePath(Context context) {
		return getShopCropPath(context, "user_photo");
	}

	/**
	 * 缓存目录下的临时图片目录，优先用外部存储
	 */
	static File getTempDir(Context context) {
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is used instead.
		File cacheDir = context.getExternalCacheDir();
		File dir = new File(cacheDir != null ? cacheDir : context.getCacheDir(), "temp");
		dir.mkdirs();
		return dir;
	}
}
