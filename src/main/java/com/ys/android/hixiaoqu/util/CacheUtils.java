/*
 * Measures and clears the image loader's memory and disk caches, deletes files in the temporary
 * image folder, and reads the category id cached in the user config preferences.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.constants.AppConstants;

import java.io.File;

/**
 * 缓存工具类：图片缓存与临时文件
 */
public class CacheUtils {

	/**
	 * 图片磁盘缓存的大小(字节)
	 */
	public static Long getCacheSize(Context context) {
		// Adds up the sizes of all files in the disk cache directory, including subfolders,
		// through sizeOf. An empty directory gives 0.
		return sizeOf(ImageLoader.getInstance().getDiskCache().getDirectory());
	}

	public static void clearCache(Context context) {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * 删除临时图片
	 */
	public static void clearTempFiles(Context context) {
		File[] files = ImagePaths.getTempDir(context).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct children are deleted. The return value of delete is ignored, so a
				// file that fails to delete is skipped silently.
				file.delete();
			}
		}
	}

	/**
	 * 缓存在用户设置中的分类编号，没有时为空串
	 */
	public static String getCategoryId(Context context) {
		return context.getSharedPreferences(AppPreferences.USER_CONFIG, Context.MODE_PRIVATE)
				.getString(AppConstants.CATEGORY_ID_KEY, "");
	}

	public static boolean hasCategoryId(Context context) {
		// A missing key gives the default value, so this returns false.
		return !StringUtils.isEmpty(getCategoryId(context));
	}

	private static long sizeOf(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				// Subdirectories are handled by recursion. For example, files of 10 and 20 bytes
				// plus a subfolder holding 5 bytes total 35.
				size += child.isDirectory() ? sizeOf(child) : child.length();
			}
		}
		return size;
	}
}
