/*
 * Receives the loaded shop item for the editor, stores it in loadedItem, then fills the form and
 * loads its photos from that stored item.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * 异步处理：加载商品信息
 */
class EditShopItemLoadCallback implements ResultCallback<ShopItem> {

    /** 父容器 */
    final EditShopItemActivity activity;

    EditShopItemLoadCallback(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopItem data) {
        // The item is stored first, so both following calls read it from the same field.
        activity.loadedItem = data;
        activity.fillForm(activity.loadedItem);
        activity.loadItemPhotos(activity.loadedItem);
    }

    @Override
    public void onFailure(Integer code, OperateResult message) { // do nothing
    }
}
