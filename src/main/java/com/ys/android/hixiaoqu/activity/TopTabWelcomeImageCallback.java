/*
 * Checks a welcome image fetched for the top-tab screen by comparing the md5 that the download
 * reports with the md5 in the version info. On a mismatch or a blank value it deletes the cached
 * image file; otherwise it keeps the file for later use. The welcome picture callback creates it
 * with the version whose image was fetched.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;

class TopTabWelcomeImageCallback implements ResultCallback<String> {

    final TopTabWelcomePicCallback picCallback;
    final VersionInfo versionInfo;

    TopTabWelcomeImageCallback(TopTabWelcomePicCallback picCallback, VersionInfo versionInfo) {
        this.picCallback = picCallback;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onSuccess(String md5) {
        Log.d("hixiaoqu", "DownloadNewImage onSuccess md5:" + md5);
        Log.d("hixiaoqu", "DownloadNewImage onSuccess versionInfo.getMd5:" + versionInfo.getMd5());
        // A blank md5 leads to deletion without any comparison; otherwise versionInfo.getMd5()
        // must not be null, because equals is called on it.
        if (StringUtils.isBlank(md5) || !versionInfo.getMd5().equals(md5)) {
            Log.d("hixiaoqu", "DownloadNewImage md5 is not valid,so delete it...");
            String newImageDir = FileUtil.getWelImageDir();
            // The path is the welcome image directory plus the version id and .jpg; for example,
            // id 7 gives <dir>/7.jpg.
            String newImageFilename = newImageDir + "/" + versionInfo.getId() + ".jpg";
            File file = new File(newImageFilename);
            if (file.exists()) {
                file.delete();
            }
        } else {
            Log.d("hixiaoqu", "DownloadNewImage md5 is valid,it will use it later!");
        }
    }

    @Override
    public void onFailure(Integer what, OperateResult operateResult) {
        // A failed download only logs and leaves any file in place.
        Log.d("hixiaoqu", "DownloadNewImage onException");
    }

}
