/*
 * Runs ManageShopActivity.saveUriImage on its own thread for the given Uri, aiming at the shop
 * crop path named "temp_shop_photo". ShopLicenceUriSaveThread does the same with
 * "temp_shop_licence".
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.net.Uri;

import com.ys.android.hixiaoqu.util.ImagePaths;

class ShopPhotoUriSaveThread extends Thread {

    /** 父容器 */
    final ManageShopActivity activity;

    /** Uri */
    final Uri uri;

    ShopPhotoUriSaveThread(ManageShopActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        activity.saveUriImage(uri, ImagePaths.getShopCropPath(activity.getActivity(), "temp_shop_photo"));
    }
}
