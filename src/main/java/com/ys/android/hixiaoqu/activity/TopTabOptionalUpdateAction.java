/*
 * Confirm action for the top-tab optional-update dialog, holding the tab and version until the
 * user accepts.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class TopTabOptionalUpdateAction implements DialogCallback {

    final MainActivityTopTab tab;
    final VersionInfo versionInfo;

    TopTabOptionalUpdateAction(final MainActivityTopTab tab, final VersionInfo versionInfo) {
        this.tab = tab;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        // Passes true here; the forced-update counterpart passes false to downloadApk.
        tab.downloadApk(versionInfo, true);
    }

}
