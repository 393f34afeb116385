package com.ys.android.hixiaoqu.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 缓存工具类：图片缓存与临时文件
 */
public class CacheUtils {

	/**
	 * 图片磁盘缓存的大小(字节)
	 */
	public static Long getCacheSize(Context context) {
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
				file.delete();
			}
		}
	}

	private static long sizeOf(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += child.isDirectory() ? sizeOf(child) : child.length();
			}
		}
		return size;
	}
}
