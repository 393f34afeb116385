/*
 * Dialog confirmation that starts the APK download for the stored version through the activity,
 * passing true as downloadApk's second flag, unlike ForceUpdateCallback, which passes false.
 */
package com.ys.android.hixiaoqu.activity.about;

import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class OptionalUpdateCallback implements DialogCallback{
    final MoreDrawerActivity activity;
    final VersionInfo versionInfo;

    OptionalUpdateCallback(MoreDrawerActivity activity,VersionInfo versionInfo){
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        activity.downloadApk(versionInfo,true);
    }
}
