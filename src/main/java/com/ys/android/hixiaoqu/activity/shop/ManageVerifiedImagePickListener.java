/*
 * Click handler that asks ManageVerifiedActivity to show its image picker; it keeps no state of
 * its own.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ManageVerifiedImagePickListener implements View.OnClickListener {
    final ManageVerifiedActivity activity;

    ManageVerifiedImagePickListener(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImagePicker();
    }
}
