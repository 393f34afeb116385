/*
 * Compares the md5 string returned by the welcome image download with the one in the version info.
 * The image file is kept on disk only when the two match, and a failed download is only logged.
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
 * 校验下载的欢迎页面图片，md5不匹配则删除
 */
class WelcomePageDownloadCallback implements ResultCallback<String> {

	final WelcomePageCheckCallback outer;
	final VersionInfo versionInfo;
	WelcomePageDownloadCallback(WelcomePageCheckCallback outer, VersionInfo versionInfo) {
		this.outer = outer;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onSuccess(String data) {
		Log.d("hixiaoqu", "DownloadNewImage onSuccess md5:" + data);
		Log.d("hixiaoqu", "DownloadNewImage onSuccess versionInfo.getMd5:" + versionInfo.getMd5());

		// 如果md5相匹配，则保留这个文件
		if (StringUtils.isBlank(data) || !versionInfo.getMd5().equals(data)) {
			Log.d("hixiaoqu", "DownloadNewImage md5 is not valid,so delete it...");
			// The path is the welcome image directory plus the id and ".jpg"; for example, id 12
			// gives <dir>/12.jpg. The file is deleted only if it exists.
			String imagePath = FileUtil.getWelImageDir() + "/" + versionInfo.getId() + ".jpg";
			File imageFile = new File(imagePath);
			if (imageFile.exists()) {
				imageFile.delete();
			}
		} else {
			// 图片保留在本地，以后再使用
			Log.d("hixiaoqu", "DownloadNewImage md5 is valid,it will use it later!");
		}

	}

	@Override
	public void onFailure(Integer reason, OperateResult data) {
		Log.d("hixiaoqu", "DownloadNewImage onException");
	}

}
