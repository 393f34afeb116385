/*
 * Confirm handler for the main activity's exit dialog; confirming ends the process immediately
 * with status zero.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class MainExitAction implements DialogCallback {

    final MainActivity activity;

    MainExitAction(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        System.exit(0);
    }

}
