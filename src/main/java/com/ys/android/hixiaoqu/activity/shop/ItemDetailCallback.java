package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Shows the photos of the loaded item; on failure the grid stays empty.
 */
class ItemDetailCallback implements ResultCallback<ShopItem> {

    final ShopGalleryActivity activity;

    ItemDetailCallback(ShopGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopItem result) {
        activity.shopItem = result;
        activity.refreshGallery();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
    }
}
