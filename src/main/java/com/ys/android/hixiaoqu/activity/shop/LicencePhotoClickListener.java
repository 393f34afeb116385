/*
 * Clears isIdentPhoto before opening the image chooser, so the next image is handled as the
 * licence photo, not the identity photo.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class LicencePhotoClickListener implements View.OnClickListener {

    /** 父容器 */
    final ManageShopActivity activity;

    LicencePhotoClickListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isIdentPhoto = false;
        activity.showImageChooser();
    }
}
