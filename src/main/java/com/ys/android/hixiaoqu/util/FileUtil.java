/*
 * Builds every path under the app's root folder on external storage and creates directories on
 * demand. It also writes log files and copies a cached image into the public Pictures folder. The
 * image copy then asks the media scanner to index the result. Failures are logged and swallowed,
 * so callers learn of them only through a returned empty path, or not at all.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ys.android.hixiaoqu.constants.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类，应用的文件都放在外部存储的应用目录下
 */
public class FileUtil {

	/**
	 * 应用目录下的子目录，不存在时创建
	 */
	static File getAppDir(String... names) {
		File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.APP_DIR_NAME);
		// The names nest in order: getAppDir(a, b) yields root/a/b.
		for (String name : names) {
			dir = new File(dir, name);
		}
		// The result of mkdirs is ignored: it is false both when the folder already exists and
		// when it cannot be made, and in the latter case the caller's later file access fails
		// instead.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 新版本安装包的下载文件
	 */
	public static File getApkFile(String versionName) {
		// For a version name of 2.1, the result is "2.1" plus APK_SUFFIX in the download/apk
		// subfolder.
		return new File(getAppDir(AppConstants.DOWNLOAD_DIR_NAME, AppConstants.APK_DIR_NAME),
				versionName + AppConstants.APK_SUFFIX);
	}

	/**
	 * 欢迎页图片目录
	 */
	public static String getWelImageDir() {
		return getAppDir(AppConstants.IMAGE_DIR_NAME, AppConstants.WELCOME_IMAGE_NAME).getAbsolutePath();
	}

	/**
	 * 某类日志(boot、operate、search)的目录
	 */
	public static String getLogDir(String logType) {
		return getAppDir(AppConstants.LOG_DIR_NAME, logType).getAbsolutePath();
	}

	public static void writeLog(Context context, String content, String fileName, String logType) {
		try {
			// The stream is opened without append, so a log with the same file name is
			// overwritten.
			OutputStream out = new FileOutputStream(new File(getLogDir(logType), fileName));
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// The failure is only logged and the caller is not told.
			Log.e("hixiaoqu", "write log failed: " + fileName, e);
		}
	}

	/**
	 * 把缓存的图片复制到相册目录并通知媒体库，返回保存的路径，失败时返回空串
	 */
	public static String copyToLocal(Context context, File file) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				AppConstants.APP_DIR_NAME);
		dir.mkdirs();
		// The ".jpg" is added to the full source name, so a cached file named abc.png becomes
		// abc.png.jpg.
		File dest = new File(dir, file.getName() + ".jpg");
		try {
			InputStream in = new FileInputStream(file);
			OutputStream out = null;
			try {
				out = new FileOutputStream(dest);
				byte[] buffer = new byte[AppConstants.BUFFER_SIZE_8K];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				if (out != null) {
					out.close();
				}
			}
		} catch (IOException e) {
			Log.e("hixiaoqu", "copy image failed", e);
			// On failure the empty path is returned and no scan broadcast is sent.
			return "";
		}
		// The scan broadcast makes the copied file visible to gallery apps.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
		return dest.getAbsolutePath();
	}
}
