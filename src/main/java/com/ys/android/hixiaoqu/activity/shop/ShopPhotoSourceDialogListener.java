/*
 * Starts the image source chosen for the shop form. Option 0 opens a JPEG content picker with
 * request code 100, and option 1 opens the camera with request code 101. Any other index does
 * nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.util.ImagePaths;

import java.io.File;

class ShopPhotoSourceDialogListener implements DialogInterface.OnClickListener {

    /** 父容器 */
    final ManageShopActivity activity;

    ShopPhotoSourceDialogListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picker branch sets no output file, so isIdentPhoto has no effect on this path.
            activity.startActivityForResult(intent, 100);
        } else if (which == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera's output file depends on isIdentPhoto, which the photo click listeners
            // set. True writes to temp_shop_photo and false to temp_shop_licence, the same files
            // the two process threads decode.
            if (activity.isIdentPhoto) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(ImagePaths.getShopImagePath("temp_shop_photo"))));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(ImagePaths.getShopImagePath("temp_shop_licence"))));
            }
            activity.startActivityForResult(intent, 101);
        }

    }
}
