/*
 * Decodes image files at reduced size through BitmapFactory, and resolves image Uris to file paths
 * through MediaStore. No state is kept between calls.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.constants.AppConstants;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * 按一半的宽高解码，用于压缩后上传
	 */
	public static Bitmap decodeFileHalf(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so a 2000x1500 image decodes to 1000x750, which is
		// a quarter of the pixels.
		options.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 缩小到不超过最大预览尺寸后解码，用于显示
	 */
	public static Bitmap decodeSampledFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into outWidth and outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles until both sides fit. For example, if MAX_IMAGE_WIDTH were 1000,
		// a 3000-pixel width would try 3000, then 1500, then 750, ending at sample size 4.
		while (options.outWidth / sampleSize > AppConstants.MAX_IMAGE_WIDTH
				|| options.outHeight / sampleSize > AppConstants.MAX_IMAGE_HEIGHT) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 图片Uri对应的文件路径，查不到时返回null
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		// A file Uri already holds the path. Any other scheme is looked up in the DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null, and finally closes the cursor on every path.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
		} finally {
			cursor.close();
		}
	}
}
