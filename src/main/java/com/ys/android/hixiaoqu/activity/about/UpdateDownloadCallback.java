/*
 * On confirmation, shows a toast saying the update download is starting and hands the version info
 * to ServerApi to download it. It accepts any BaseFragmentActivity, so screens outside the about
 * package can reuse it.
 */
package com.ys.android.hixiaoqu.activity.about;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

public class UpdateDownloadCallback implements DialogCallback {
    final BaseFragmentActivity activity;
    final VersionInfo versionInfo;

    public UpdateDownloadCallback(BaseFragmentActivity activity,VersionInfo versionInfo){
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        activity.showToast(activity.getResources().getString(R.string.msg_update_download_message));
        ServerApi.getInstance(activity).downloadUpdate(versionInfo);
    }
}
