/*
 * Dialog callback linking confirmSave's dialog to submitRecepient; it submits the form only after
 * the user confirms.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class SaveConfirmListener implements DialogCallback {
    final ManageRecepientActivity activity;

    SaveConfirmListener(ManageRecepientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitRecepient();
    }
}
