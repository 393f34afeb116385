/*
 * Runs on a background thread: it decodes the captured licence image at half size and saves it to
 * the shop crop path under the same temp_shop_licence name.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.graphics.Bitmap;

import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.ImagePaths;

class ShopLicenceProcessThread extends Thread {

    /** 父容器 */
    final ManageShopActivity activity;

    ShopLicenceProcessThread(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The source and target paths share a name but come from different path helpers, so the
        // saved copy does not replace the camera file.
        Bitmap originalBitmap = BitmapUtil.decodeFileHalf(ImagePaths.getShopImagePath("temp_shop_licence"));
        activity.saveBitmapTo(originalBitmap, ImagePaths.getShopCropPath(activity.getActivity(), "temp_shop_licence"));
    }
}
