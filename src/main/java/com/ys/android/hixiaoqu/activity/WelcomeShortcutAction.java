/*
 * Confirm action on the welcome screen that creates the app shortcut and then shows a toast saying
 * it was created.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class WelcomeShortcutAction implements DialogCallback {

    final WelcomeActivity activity;

    WelcomeShortcutAction(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.createShortcut();
        // The toast follows createShortcut, so it appears only after that call returns.
        DialogUtil.showToast(activity,
                ResourceUtils.getText(activity, R.string.msg_shortcut_created));

    }

}
