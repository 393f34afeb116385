/*
 * Gives the gallery screen the shop detail from an asynchronous load and redraws the gallery from
 * it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Shows the photos of the loaded shop; on failure the grid stays empty.
 */
class ShopGalleryDetailCallback implements ResultCallback<ShopDetail> {

    final ShopGalleryActivity activity;

    ShopGalleryDetailCallback(ShopGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopDetail result) {
        // Replaced on every success, so a later load overwrites the earlier shop.
        activity.shopDetail = result;
        activity.refreshGallery();
    }

    /**
     * Leaves shopDetail and the gallery untouched.
     */
    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
    }
}
