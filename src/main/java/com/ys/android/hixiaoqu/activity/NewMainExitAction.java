/*
 * Confirm action for the new main activity's exit dialog that ends the process with status zero.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class NewMainExitAction implements DialogCallback {

    final NewMainActivity activity;

    NewMainExitAction(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        System.exit(0);
    }

}
