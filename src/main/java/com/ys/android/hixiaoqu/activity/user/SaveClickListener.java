/*
 * Save button handler that validates first; the confirmation dialog appears only when input
 * passes, and validateInput shows its own toast otherwise.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ManageRecepientActivity activity;

    SaveClickListener(ManageRecepientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInput()) {
            activity.confirmSave();
        }
    }
}
