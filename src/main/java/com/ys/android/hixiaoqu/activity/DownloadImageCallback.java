/*
 * Checks a downloaded welcome image against the MD5 that the server gave in the version info. A
 * blank or differing hash deletes the version's .jpg file in the welcome image directory, so only
 * an image whose hash matches stays on disk. Failures are only logged.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;

/**
 * 下载新图片回调
 *
 */
class DownloadImageCallback implements ResultCallback<String> {
	final WelcomePicCheckCallback owner;
	final VersionInfo versionInfo;
	
	DownloadImageCallback(WelcomePicCheckCallback owner, VersionInfo versionInfo) {
		this.owner = owner;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onSuccess(String imgMd5) {
		// 请求返回的MD5为空,或者和服务器端的值不一致,则删除
		Log.d("hixiaoqu", "DownloadNewImage onSuccess md5:" + imgMd5);
		Log.d("hixiaoqu", "DownloadNewImage onSuccess versionInfo.getMd5:" + versionInfo.getMd5());
		
		boolean needDelete = false;
		// The comparison is case-sensitive, so hashes that differ only in letter case count as a
		// mismatch.
		if (StringUtils.isBlank(imgMd5) || !versionInfo.getMd5().equals(imgMd5)) {
			needDelete = true;
			
		} else {
			
			Log.d("hixiaoqu", "DownloadNewImage md5 is valid,it will use it later!");
		}
		
		if (needDelete) {
			// 删除之前的文件
			Log.d("hixiaoqu", "DownloadNewImage md5 is not valid,so delete it...");
			String destFilePath = FileUtil.getWelImageDir();
			// The path is rebuilt from the version id, e.g. id 12 gives <welcome dir>/12.jpg.
			String destFile = destFilePath + "/" +versionInfo.getId()+".jpg";
			
			File wellImageFile = new File(destFile);
			// A file that is already missing makes this a no-op.
			if (wellImageFile.exists()) {
				wellImageFile.delete();
			}
		}
		
	}

	@Override
	public void onFailure(Integer messageId, OperateResult result) {
		Log.d("hixiaoqu", "DownloadNewImage onException");
	}

}
