/*
 * Confirm handler for MoreDrawerActivity's mandatory-update dialog. It toasts the download message
 * from resources, then has the ServerApi singleton download the update described by the
 * VersionInfo given at construction, as MandatoryUpdateConfirmListener does for MainActivity.
 */
package com.ys.android.hixiaoqu.activity.about;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class MandatoryUpdateDownloadCallback implements DialogCallback{
    final MoreDrawerActivity activity;
    final VersionInfo versionInfo;

    MandatoryUpdateDownloadCallback(MoreDrawerActivity activity,VersionInfo versionInfo){
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        activity.showToast(activity.getResources().getString(R.string.msg_update_download_message));
        ServerApi.getInstance(activity).downloadUpdate(versionInfo);
    }
}
