/*
 * Receives the scan thread's completion message on the main thread and ignores its contents; it
 * closes the progress dialog, fills the grid, then builds the folder popup.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.os.Handler;
import android.os.Message;

class ScanResultHandler extends Handler {
    final PickphotoActivity activity;

    ScanResultHandler(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.scanDialog.dismiss();
        activity.showFolderImages();
        activity.showFolderPopup();
    }
}
