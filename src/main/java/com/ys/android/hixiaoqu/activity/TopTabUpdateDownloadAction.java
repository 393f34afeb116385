/*
 * Confirm action for the top-tab update dialog: after confirmation it shows the download-starting
 * message and hands the version to ServerApi to download.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class TopTabUpdateDownloadAction implements DialogCallback {

    final MainActivityTopTab tab;
    final VersionInfo versionInfo;

    TopTabUpdateDownloadAction(final MainActivityTopTab tab, final VersionInfo versionInfo) {
        this.tab = tab;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onConfirm() {
        // The toast comes before the download call, so feedback appears first.
        tab.showToast(tab.getResources().getString(R.string.msg_update_download_message));
        ServerApi.getInstance(tab).downloadUpdate(versionInfo);
    }

}
