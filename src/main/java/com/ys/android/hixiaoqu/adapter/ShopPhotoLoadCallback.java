/*
 * Receives a loaded shop detail and shows its photo in the row's image view, using the adapter's
 * display options and listener. It then stores the photo URL on the shop model.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopPhotoLoadCallback implements ResultCallback<ShopDetail> {
    final ShopListAdapter adapter;
    final ImageView photoView;
    final Shop shop;

    ShopPhotoLoadCallback(ShopListAdapter adapter, ImageView photoView, Shop shop) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.shop = shop;
    }

    @Override
    public void onSuccess(ShopDetail shopDetail) {
        ImageLoader.getInstance().displayImage(shopDetail.getShopPhotoUrl(), photoView, adapter.displayOptions, adapter.photoListener);

        // The URL is copied to the shop after display starts. onFailure does nothing, so the view
        // and the shop keep their prior state.
        shop.setShopPhotoUrl(shopDetail.getShopPhotoUrl());
    }

    @Override
    public void onFailure(Integer status, OperateResult result) {
    }
}
