/*
 * Dialog callback that ignores confirmation, so confirming leaves the update undownloaded and the
 * screen as it is.
 */
package com.ys.android.hixiaoqu.activity.about;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class SkipUpdateCallback implements DialogCallback {
    final MoreDrawerActivity activity;

    SkipUpdateCallback(MoreDrawerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
