/*
 * Receives the shop detail requested for one row. On success it loads the photo into that row's
 * ImageView, using the adapter's shared display options and listener, and records the URL on the
 * Shop. On failure it changes nothing.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Fills one nearby-shop row's photo from a fetched shop detail.
 */
class ShopPhotoCallback implements ResultCallback<ShopDetail> {
    final LbsShopListAdapter adapter;
    final ImageView photoView;
    final Shop shop;

    ShopPhotoCallback(LbsShopListAdapter adapter, ImageView photoView, Shop shop) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.shop = shop;
    }

    @Override
    public void onSuccess(ShopDetail shopDetail) {
        ImageLoader.getInstance().displayImage(shopDetail.getShopPhotoUrl(), photoView, adapter.displayOptions, adapter.displayListener);
        // The URL is stored on the Shop object itself, so it outlives this callback.
        shop.setShopPhotoUrl(shopDetail.getShopPhotoUrl());
    }

    @Override
    public void onFailure(Integer status, OperateResult result) {
    }
}
