/*
 * Starts the image source chosen in the item-photo dialog. Option 0 opens a JPEG content picker
 * with request code 100, and option 1 opens the camera with request code 101. Any other index does
 * nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.util.ImagePaths;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    /** 父容器 */
    final ManagePhotosActivity activity;

    PhotoSourceDialogListener(ManagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, 100);
        } else if (which == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // photoName is set on the activity before the camera starts, using a fresh nextCounter
            // value, so each capture gets its own name. For a counter value of 3 it is
            // shopItemName3, and the crop path built from it is where the camera writes.
            activity.photoName = "shopItemName"
                    + activity.nextCounter();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(ImagePaths.getShopCropPath(
                            activity.activity, activity.photoName))));
            activity.startActivityForResult(intent, 101);
        }
    }
}
