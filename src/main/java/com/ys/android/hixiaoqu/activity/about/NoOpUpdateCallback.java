/*
 * Dialog callback whose confirmation does nothing, so confirming leaves the current state
 * unchanged.
 */
package com.ys.android.hixiaoqu.activity.about;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class NoOpUpdateCallback implements DialogCallback {

    final MoreDrawerActivity activity;

    NoOpUpdateCallback(MoreDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
