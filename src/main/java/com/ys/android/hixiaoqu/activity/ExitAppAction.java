/*
 * Confirm action for a dialog that ends the whole process at once with exit status zero.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class ExitAppAction implements DialogCallback {

    final MainActivityTopTab tab;

    ExitAppAction(final MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void onConfirm() {
        System.exit(0);
    }

}
