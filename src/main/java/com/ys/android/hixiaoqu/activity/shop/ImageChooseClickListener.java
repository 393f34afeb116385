/*
 * Handles the two-choice picture dialog of ManageVerifiedActivity: choice 0 asks for any image
 * content, choice 1 asks the camera for a photo; either comes back to the activity's
 * onActivityResult under the request code given here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.util.ImagePaths;

import java.io.File;

/**
 * The shop picture from the gallery (request 100) or from the camera into the shop picture file
 * (request 101); ManageVerifiedActivity crops either.
 */
class ImageChooseClickListener implements DialogInterface.OnClickListener {

    final ManageVerifiedActivity activity;

    ImageChooseClickListener(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index starts nothing.
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 100);
        } else if (which == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full photo to this file instead of returning
            // it in the result, so the activity must read it back from the same path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(ImagePaths.getShopPicPath(activity.context))));
            activity.startActivityForResult(intent, 101);
        }
    }
}
