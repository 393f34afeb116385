/*
 * Confirm action for the forced-update dialog, holding the activity and target version until the
 * user confirms.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class MainForceUpdateAction implements DialogCallback {

    final MainActivity activity;
    final VersionInfo versionInfo;

    MainForceUpdateAction(final MainActivity activity, final VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        // Passes false here, whereas the optional-update action passes true to the same method.
        activity.downloadUpdate(versionInfo, false);
    }

}
