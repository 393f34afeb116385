/*
 * Handles the check for a new welcome picture: when the returned version has an id, it starts a
 * picture download whose result goes to the image callback, and that callback checks the md5.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.LoadPictureTextTask;

class NewMainWelcomePicCallback implements ResultCallback<VersionInfo> {

    final NewMainActivity activity;

    NewMainWelcomePicCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VersionInfo versionInfo) {
        // versionInfo itself must not be null; a null id means there is no new picture, and
        // nothing is downloaded.
        if (versionInfo.getId() != null) {
            Log.d("hixiaoqu", "checkNewWelcomePage has new pic");
            downloadWelcomePic(versionInfo);
        } else {
            Log.d("hixiaoqu", "checkNewWelcomePage no new pic");
        }
    }

    @Override
    public void onFailure(Integer what, OperateResult operateResult) {
        Log.d("hixiaoqu", "checkNewWelcomePage onException");
    }

    private void downloadWelcomePic(VersionInfo versionInfo) {
        LoadPictureTextTask loadPictureTextTask = new LoadPictureTextTask(activity, new NewMainWelcomeImageCallback(
                this, versionInfo));
        // The version id becomes the task key, and the image callback builds its file name from
        // the same id.
        loadPictureTextTask.setKey(versionInfo.getId().toString());
        loadPictureTextTask.execute("");
    }

}
