package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Stores a loaded shop item in ShopItemDetailFragment and fills its views; both paths dismiss the
 * loading view.
 */
class ShopItemLoadCallback implements ResultCallback<ShopItem> {
    final ShopItemDetailFragment fragment;

    ShopItemLoadCallback(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final ShopItem successResult) {
        fragment.dismissLoading();
        if (successResult != null) {
            fragment.shopItem = successResult;
            // shopId comes from the loaded item, and the chat, comment and more-items listeners
            // read it later.
            fragment.shopId = fragment.shopItem.getShopId();
            fragment.fillShopItemInfo();
        }
    }

    @Override
    public void onFailure(final Integer errorCode, final OperateResult failResult) {
        fragment.dismissLoading();
    }
}
