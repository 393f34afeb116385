/*
 * Copies download progress onto the activity's update progress dialog, both as the bar position
 * and as text.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Handler;
import android.os.Message;

class MainProgressHandler extends Handler {

    final MainActivity activity;

    MainProgressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what code 0 is handled, and obj must then be an Integer; for example 42 sets the
        // bar to 42 and the text to end in 42%.
        if (msg.what == 0) {
            Integer percent = (Integer) msg.obj;
            activity.updateProgressDialog.setProgress(percent);
            activity.updateProgressDialog.setMessage("当前下载进度:" + percent + "%");
        }
    }

}
