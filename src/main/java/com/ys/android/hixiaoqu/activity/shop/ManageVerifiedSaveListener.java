package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * The save button opens the image picker rather than saving directly.
 */
class ManageVerifiedSaveListener implements View.OnClickListener {
    final ManageVerifiedActivity activity;

    ManageVerifiedSaveListener(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImagePicker();
    }
}
