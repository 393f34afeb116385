/*
 * Handles taps on the add-photo control of the photo manager: it opens the image chooser only
 * while fewer than five photos are listed, otherwise it shows a long toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AddPhotoClickListener implements View.OnClickListener {

    /** 父容器 */
    final ManagePhotosActivity activity;

    AddPhotoClickListener(ManagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With 4 photos the chooser opens; with 5 the toast shows the maximum text plus "5", so
        // that suffix must match this limit.
        if (activity.photoData.size() < 5) {
            activity.showImageChooser();
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.activity, R.string.upload_photo_max) + "5");
        }
    }
}
